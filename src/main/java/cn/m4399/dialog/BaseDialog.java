/*
 * Shows a dialog whose look and content come from a DialogParams object. The constructor applies
 * the theme and cancelable flag, and onCreate sets the params layout, then fills the title, body
 * and up to two buttons from the params. A second layout is inflated into rootView only as a
 * source of ready-made title and message TextViews, which are detached from it and moved into the
 * title and content frames. Parts with no value in params are hidden. Button clicks go through
 * PositiveClickListener and NegativeClickListener, which read the caller's listeners back from
 * params.
 */
package cn.m4399.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.recharge.utils.common.FtnnRes;

public final class BaseDialog extends Dialog {
    /**
     * Package-visible so the click listeners can reach the caller's listeners at click time rather
     * than copying them.
     */
    DialogParams params;
    /**
     * Holder of the default title and message views; it is never shown itself, and its children
     * are moved out on demand.
     */
    private LinearLayout rootView;
    private FrameLayout contentArea;
    private FrameLayout titleArea;

    BaseDialog(Context context, DialogParams params) {
	super(context, params.themeRes);
	this.params = params;
	rootView = (LinearLayout) LayoutInflater.from(context).inflate(
		FtnnRes.RLayout("m4399_com_base_dialog_default_sections"), null, false);
	this.setCancelable(this.params.cancelable);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	LayoutInflater inflater = LayoutInflater.from(getContext());
	inflater.inflate(params.layoutRes, null, false);
	this.setContentView(params.layoutRes);

	// findViewById searches the content view set just above, so these ids must exist in
	// params.layoutRes, otherwise the frames are null.
	titleArea = (FrameLayout) findViewById(FtnnRes.RId("base_dialog_title_erea"));
	contentArea = (FrameLayout) findViewById(FtnnRes.RId("base_dialog_main_content"));

	if (params != null) {
	    if (params.title != null) {
		setTitle(params.title);
	    } else {
		// Without a title, both the title frame and its separator image are hidden, so the body
		// starts at the top.
		titleArea.setVisibility(View.GONE);
		ImageView image = (ImageView) findViewById(FtnnRes.RId("base_dialog_separator"));
		if (image != null) {
		    image.setVisibility(View.GONE);
		}
	    }
	    if (params.customView != null) {
		contentArea.addView(params.customView);
	    } else {
		CharSequence message = params.message;
		TextView mMessageView = (TextView) rootView.findViewById(FtnnRes.RId("base_dialog_default_content"));
		if (message != null && mMessageView != null && contentArea != null) {
		    mMessageView.setText(message);
		    // A view can have only one parent, so it is detached from rootView before being added
		    // to the content frame.
		    rootView.removeView(mMessageView);
		    contentArea.addView(mMessageView);
		}
	    }

	    final boolean hasPositiveButton = params.positiveText != null;
	    final boolean hasNegativeButton = params.negativeText != null;

	    Button mPositiveButton = (Button) findViewById(FtnnRes.RId("base_dialog_right_btn"));
	    if (mPositiveButton != null) {
		if (hasPositiveButton) {
		    mPositiveButton.setText(params.positiveText);
		    if (params.positiveListener != null) {
			// A button with text but no listener stays visible and does nothing on click.
			mPositiveButton.setOnClickListener(new PositiveClickListener(this));
		    }
		} else {
		    mPositiveButton.setVisibility(View.GONE);
		}
	    }
	    Button mNegativeButton = (Button) findViewById(FtnnRes.RId("base_dialog_left_btn"));
	    if (mNegativeButton != null) {
		if (hasNegativeButton) {
		    mNegativeButton.setText(params.negativeText);
		    if (params.negativeListener != null) {
			mNegativeButton.setOnClickListener(new NegativeClickListener(this));
		    }
		} else {
		    mNegativeButton.setVisibility(View.GONE);
		}
	    }
	    // With neither button text set, the whole button row is hidden, not just the two buttons.
	    if (!hasNegativeButton && !hasPositiveButton) {
		LinearLayout mButtonPanel = (LinearLayout) findViewById(FtnnRes.RId("base_dialog_ll_btns_container"));
		if (mButtonPanel != null) {
		    mButtonPanel.setVisibility(View.GONE);
		}
	    }
	}
    }

    @Override
    public final void setTitle(CharSequence title) {
	// The title view is moved only when titleArea exists, which is after onCreate, so an earlier
	// call changes nothing. Once moved, the view is no longer under rootView, so a later call
	// finds null and leaves the shown title as it is.
	TextView titleView = (TextView) rootView.findViewById(FtnnRes.RId("base_dialog_default_title"));
	if (title != null && titleView != null && titleArea != null) {
	    titleView.setText(title);
	    rootView.removeView(titleView);
	    titleArea.addView(titleView);
	}
    }
}
