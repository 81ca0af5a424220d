/*
 * Forwards a click on the positive button to the caller's listener from DialogParams, passing the
 * dialog and 1, and leaves dismissing to that listener.
 */
package cn.m4399.dialog;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    private BaseDialog dialog;
    
    PositiveClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
	dialog.params.positiveListener.onClick(dialog, 1);
    }

}
