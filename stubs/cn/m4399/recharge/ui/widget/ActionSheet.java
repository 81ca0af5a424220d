/*
 * Stand-in for the 4399 SDK's action sheet: a Copy and a Cancel button that call its listener.
 */
package cn.m4399.recharge.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionSheet extends LinearLayout {
    private ActionSheetListener listener;

    public ActionSheet(Context context) {
        super(context);
        setOrientation(VERTICAL);
        Button copy = new Button(context);
        copy.setText(android.R.string.copy);
        copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCopy();
            }
        });
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        addView(copy);
        addView(cancel);
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    public interface ActionSheetListener {
        void onCopy();

        void onCancel();
    }
}
