/*
 * Forwards a click on the negative button to the caller's listener from DialogParams, passing the
 * dialog and 0, and leaves dismissing to that listener.
 */
package cn.m4399.dialog;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    private BaseDialog dialog;

    NegativeClickListener(BaseDialog dialog) {
	this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
	dialog.params.negativeListener.onClick(dialog, 0);
    }

}
