/*
 * Shows a non-cancelable progress dialog with an optional message. The message is kept in a field
 * because the text view exists only after onCreate inflates the layout. updateMessage writes to
 * the view when it is present and always stores the text, and onCreate reapplies the stored text
 * once the view is found.
 */
package cn.m4399.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.m4399.recharge.utils.common.FtnnRes;

public final class LoadingDialog extends Dialog {

    private TextView messageView;
    private CharSequence message;

    public LoadingDialog(Context context) {
	super(context, FtnnRes.RStyle("m4399RecProgressDialogStyle"));
    }

    public LoadingDialog(Context context, CharSequence message) {
	super(context, FtnnRes.RStyle("m4399RecProgressDialogStyle"));
	this.message = message;
	// messageView is still null here, so this only stores the text until onCreate.
	updateMessage(message);
    }

    public static LoadingDialog show(Context context, CharSequence message) {
	LoadingDialog progressDialog = new LoadingDialog(context);
	progressDialog.updateMessage(message);
	// Set before show, so back presses and outside touches cannot cancel the dialog from the
	// start.
	progressDialog.setCancelable(false);
	progressDialog.show();
	return progressDialog;
    }

    private void updateMessage(CharSequence message) {
	if (messageView != null) {
	    messageView.setText(message);
	}
	this.message = message;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
	LayoutInflater inflater = LayoutInflater.from(getContext());
	View view = inflater.inflate(FtnnRes.RLayout("m4399_progress_dialog"), null);
	view.findViewById(FtnnRes.RId("pgd_progress"));
	messageView = (TextView) view.findViewById(FtnnRes.RId("pgd_message"));

	setContentView(view);
	setCancelable(false);

	if (message != null) {
	    updateMessage(message);
	}

	super.onCreate(savedInstanceState);
    }
}
