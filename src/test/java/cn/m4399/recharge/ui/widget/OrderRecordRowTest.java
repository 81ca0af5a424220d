/*
 * Robolectric tests of OrderRecordRow. One builds a row for a failed order and reads its time,
 * order and state labels, then long-presses it and clicks the first item of the dialog that opens.
 * The other checks how the time label changes with the day. All times are offsets from today's
 * local midnight, so the expected labels do not depend on when the tests run.
 */
package cn.m4399.recharge.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.recharge.model.record.OrderRecord;

import com.zjyd.cqsc.m4399.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class OrderRecordRowTest {
    private static final long HOUR = 3600000L;
    /**
     * Start of the current day in the system time zone, in epoch milliseconds. Adding HOUR gives
     * 01:00 today, and subtracting it gives 23:00 yesterday.
     */
    private final long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OperateCenterConfig.Builder(activity).build();
    }

    @Test
    public void rowShowsRecordAndLongPressCopiesOrderId() {
        OrderRecord record = new OrderRecord("ABCDEF123456789012XY", today + HOUR, new OrderRecord.State(3, "Failed"));
        OrderRecordRow row = new OrderRecordRow(activity, record);
        activity.setContentView(row);

        assertEquals("今天 01:00", text(row, R.id.tv_record_ptime));
        // The 20-character id ABCDEF123456789012XY is expected to show only the 12 characters
        // between ABCDEF and XY.
        assertEquals("123456789012", text(row, R.id.tv_record_porder));
        assertEquals("Failed", text(row, R.id.tv_record_pstate));
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.tv_record_pstate)).getCurrentTextColor());

        row.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The sheet is the first child of the dialog's main content. The test clicks the sheet's
        // first child and then expects the order id on the clipboard.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.base_dialog_main_content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(record.getOrderId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(menu.isShowing());
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeIsFormattedByDay() {
        assertEquals("昨天 23:00", time(today - HOUR));
        // 25 hours before midnight is 23:00 two days ago, which is shown as month-day. 25 hours
        // after is 01:00 tomorrow, which gets the full year-month-day date.
        assertEquals(new java.text.SimpleDateFormat("MM-dd HH:mm").format(today - 25 * HOUR), time(today - 25 * HOUR));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(today + 25 * HOUR), time(today + 25 * HOUR));
    }

    private String time(long ms) {
        return text(new OrderRecordRow(activity, new OrderRecord("ABCDEF123456789012", ms, new OrderRecord.State(1, "Paid"))),
                R.id.tv_record_ptime);
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
