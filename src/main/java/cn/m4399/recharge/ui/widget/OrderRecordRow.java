/*
 * Renders one row of order history from an OrderRecord. The record constructor inflates the row
 * layout, fills the time, order number and state texts, and attaches a long-press handler. A long
 * press opens an action sheet in a cancelable dialog. Its copy action puts the full order id on
 * the clipboard and shows a toast; its cancel action just closes the dialog.
 */
package cn.m4399.recharge.ui.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.m4399.dialog.BaseDialog;
import cn.m4399.dialog.DialogBuilder;
import cn.m4399.recharge.model.record.OrderRecord;
import cn.m4399.recharge.utils.common.FtnnRes;
import cn.m4399.recharge.utils.common.FtnnTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 历史记录中的一行。
 */
public class OrderRecordRow extends LinearLayout {
    /**
     * Milliseconds in one day: 1000 × 60 × 60 × 24 = 86,400,000. Used to step from the start of
     * today to tomorrow and to yesterday.
     */
    private long dayMillis = 1000L * 60 * 60 * 24;
    OrderRecord record;

    /**
     * 长按事件。
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            final ActionSheet actionSheet = new ActionSheet(getContext());
            final BaseDialog dialog = new DialogBuilder(getContext())
                    .setStyle(FtnnRes.RStyle("m4399WhiteDialogStyle"))
                    .setView(actionSheet)
                    .setCancelable(true)
                    .create();

            actionSheet.setListener(new ActionSheet.ActionSheetListener() {
                @SuppressLint("NewApi")
                @Override
                public void onCopy() {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // From Honeycomb on, the id is set as a labelled plain-text clip; older
                        // releases use the text-only setter.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            clipboard.setPrimaryClip(ClipData.newPlainText(
                                    getStringRes("m4399_rec_record_editor_paste_label"), record.getOrderId()));
                        } else {
                            clipboard.setText(record.getOrderId());
                        }
                        // The sheet dialog is closed and the toast shown only when a clipboard
                        // service was found.
                        dialog.dismiss();
                        Toast.makeText(getContext(),
                                getStringRes("m4399_rec_record_editor_operation_result"), Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Returns false, so the long press is not reported as consumed.
            return false;
        }
    };

    public OrderRecordRow(Context context, OrderRecord record) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(FtnnRes.RLayout("m4399_rec_item_record_row"), this);
        this.record = record;
        fillViews();
        setOnLongClickListener(longClickListener);
    }

    /**
     * Only inflates the layout. No record is set, no texts are filled and no long-press handler is
     * attached.
     */
    public OrderRecordRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(FtnnRes.RLayout("m4399_rec_item_record_row"), this);
    }

    /**
     * 从资源文件中获取字符串。
     * 
     * @param res
     *            字符串资源名称
     * @return 返回一个字符串
     */
    final String getStringRes(String res) {
        return FtnnRes.RStringStr(res);
    }

    /**
     * 填充一条历史记录上的TextView。
     */
    private void fillViews() {
        TextView tvTime = (TextView) findViewById(FtnnRes.RId("tv_record_ptime"));
        if (tvTime != null) {
            tvTime.setText(formatTime());
        }

        TextView tvOrder = (TextView) findViewById(FtnnRes
                .RId("tv_record_porder"));
        if (tvOrder != null) {
            // Shows the 12 characters at indexes 6 to 17 of the order id. The id must therefore be
            // at least 18 characters long, or substring throws. The full id is what the copy
            // action places on the clipboard.
            tvOrder.setText(record.getOrderId().substring(6, 18));
        }

        TextView tvState = (TextView) findViewById(FtnnRes
                .RId("tv_record_pstate"));
        if (tvState != null) {
            tvState.setText(this.record.getState().toString());
            // A state whose id is 3 is drawn in red; every other state keeps the layout's colour.
            if (record.getState().getId() == 3) {
                tvState.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Chooses a resource pattern by where the order time falls relative to T, the start of today.
     * With T at midnight, 10:00 today lies in [T, T + one day) and gets the today pattern. 20:00
     * yesterday lies in [T − one day, T) and gets the yesterday pattern. Times after T + one day
     * get the after-today pattern, and older times get the before-yesterday pattern. The chosen
     * pattern is then applied to the order time with the China locale.
     */
    private String formatTime() {
        long today = FtnnTimeUtils.getDayStartMs();
        long orderTime = record.getTime();
        String datePattern = "";
        if (orderTime > today + dayMillis) {
            datePattern = getStringRes("m4399_rec_time_formatter_after_today");
        } else if (orderTime < today + dayMillis && orderTime >= today) {
            datePattern = getStringRes("m4399_rec_time_formatter_today");
        } else if (orderTime < today && orderTime >= today - dayMillis) {
            datePattern = getStringRes("m4399_rec_time_formatter_yestoday");
        } else {
            datePattern = getStringRes("m4399_rec_time_formatter_before_yestorday");
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                datePattern, Locale.CHINA);
        Date date = new Date(record.getTime());
        return sdf.format(date);
    }
}
