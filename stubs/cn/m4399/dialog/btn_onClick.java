/*
 * Stand-in for the 4399 SDK's dialog button listener: a click on a DialogBuilder button, with the
 * dialog it belongs to.
 */
package cn.m4399.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public abstract class btn_onClick implements DialogInterface.OnClickListener {
    public abstract void doClicked(Dialog dialog, int which);

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	doClicked((Dialog) dialog, which);
    }
}
