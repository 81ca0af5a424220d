/*
 * Robolectric tests of the dialog builder and the loading dialog. Each test shows a real dialog on
 * a fresh activity and then inspects the views inside it by resource id. Because the tests show
 * each dialog before reading its views, the layout is inflated before any findViewById call.
 */
package cn.m4399.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.m4399.operate.OperateCenterConfig;

import com.zjyd.cqsc.m4399.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A new activity is set up before every test, and a config is built on it before any
        // dialog is made.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OperateCenterConfig.Builder(activity).build();
    }

    @Test
    public void builderGivesTitleMessageAndPositiveButton() {
        final List<Integer> clicks = new ArrayList<Integer>();
        // Only a positive button is set, so the left button should be hidden, and the right button
        // should report which == 1 to the listener.
        BaseDialog dialog = new DialogBuilder(activity).setTitle("Title").setMessage("Message")
                .setPositiveButton("OK", new btn_onClick() {
                    public void doClicked(Dialog d, int which) {
                        clicks.add(which);
                    }
                }).create();
        dialog.show();

        assertEquals("Title", text(dialog.findViewById(R.id.base_dialog_title_erea)));
        assertEquals("Message", text(dialog.findViewById(R.id.base_dialog_main_content)));
        assertEquals(View.GONE, dialog.findViewById(R.id.base_dialog_left_btn).getVisibility());
        dialog.findViewById(R.id.base_dialog_right_btn).performClick();
        assertEquals(Arrays.asList(1), clicks);
    }

    @Test
    public void customViewWithoutTitleOrButtonsHidesThem() {
        View custom = new View(activity);
        // The custom view takes the content area, so the message text is not shown; with no title
        // and no buttons, their areas and the separator are hidden.
        BaseDialog dialog = new DialogBuilder(activity).setView(custom).setMessage("unused").create();
        dialog.show();

        assertSame(dialog.findViewById(R.id.base_dialog_main_content), custom.getParent());
        assertEquals(View.GONE, dialog.findViewById(R.id.base_dialog_title_erea).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.base_dialog_separator).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.base_dialog_ll_btns_container).getVisibility());
    }

    @Test
    public void loadingDialogShowsMessageAndIgnoresBack() {
        LoadingDialog dialog = LoadingDialog.show(activity, "Loading");
        // Back is pressed once, and the dialog must still be showing afterwards.
        dialog.onBackPressed();

        assertTrue(dialog.isShowing());
        assertEquals("Loading", ((TextView) dialog.findViewById(R.id.pgd_message)).getText().toString());
    }

    /**
     * Reads the first child of an area as a TextView; any other layout fails with a
     * ClassCastException.
     */
    private static String text(View area) {
        return ((TextView) ((ViewGroup) area).getChildAt(0)).getText().toString();
    }
}
