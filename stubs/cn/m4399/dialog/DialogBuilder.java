/*
 * Stand-in for the 4399 SDK's dialog builder: fills the DialogParams that BaseDialog is built from.
 */
package cn.m4399.dialog;

import android.content.Context;
import android.view.View;

import cn.m4399.recharge.utils.common.FtnnRes;

public class DialogBuilder {
    private DialogParams params;

    public DialogBuilder(Context context) {
	params = new DialogParams(context);
	params.layoutRes = FtnnRes.RLayout("m4399_com_base_dialog");
    }

    public DialogBuilder setTitle(CharSequence title) {
	params.title = title;
	return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
	params.message = message;
	return this;
    }

    public DialogBuilder setView(View view) {
	params.customView = view;
	return this;
    }

    public DialogBuilder setStyle(int themeRes) {
	params.themeRes = themeRes;
	return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
	params.cancelable = cancelable;
	return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, btn_onClick listener) {
	params.positiveText = text;
	params.positiveListener = listener;
	return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, btn_onClick listener) {
	params.negativeText = text;
	params.negativeListener = listener;
	return this;
    }

    public BaseDialog create() {
	return new BaseDialog(params.context, params);
    }
}
