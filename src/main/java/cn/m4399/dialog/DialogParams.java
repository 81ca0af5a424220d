/*
 * Plain holder of what BaseDialog needs to build itself: the theme, layout, texts, optional custom
 * view and both button listeners, with the listeners read again at each button click.
 */
package cn.m4399.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

final class DialogParams {
    public Context context;

    public boolean cancelable;
    public int layoutRes;
    public int themeRes;

    public CharSequence title;
    public CharSequence message;
    public View customView;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;

    DialogParams(Context context) {
	this.context = context;
    }

    @Override
    public final String toString() {
	// Lists only the cancel flag and the texts; the layout, theme, custom view and listeners are
	// left out.
	return "BuildParams [mCancelable=" + cancelable + ", mTitleText=" + title + ", mMessage=" + message
		+ ", mPositiveButtonText=" + positiveText + ", mNegativeButtonText=" + negativeText + "]";
    }
}
