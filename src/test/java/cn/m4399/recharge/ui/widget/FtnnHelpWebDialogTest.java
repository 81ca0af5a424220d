/*
 * Shows the help dialog through the fragment manager and checks that its root WebView has loaded
 * the fixed help page.
 */
package cn.m4399.recharge.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.m4399.operate.OperateCenterConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FtnnHelpWebDialogTest {
    @Test
    public void loadsHelpPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OperateCenterConfig.Builder(activity).build();
        FtnnHelpWebDialog dialog = FtnnHelpWebDialog.newInstance();
        dialog.show(activity.getFragmentManager(), "help");
        // Runs the show transaction now, so that getView is not null.
        activity.getFragmentManager().executePendingTransactions();

        // The dialog's whole view is cast to WebView, so its root must be the web view itself.
        assertEquals("http://pay-help.example/help/article-pay", shadowOf((WebView) dialog.getView()).getLastLoadedUrl());
    }
}
