/*
 * Robolectric tests of the pay web dialog. setUp shows the dialog on a fresh activity and takes
 * the WebViewClient from the shadow WebView, so each test calls page events on it directly instead
 * of loading real pages. The callback records results as code plus message and records handed-over
 * pages as the bare URL, so heard shows the order and content of the calls. assertClosed then
 * checks that the dialog marked itself finished and left the fragment manager.
 */
package cn.m4399.recharge.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.recharge.model.PayResult;
import cn.m4399.recharge.model.callbacks.PayCallback;

import com.zjyd.cqsc.m4399.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FtnnPayWebDialogTest {
    private Activity activity;
    private FtnnPayWebDialog dialog;
    private WebView web;
    private WebViewClient client;
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OperateCenterConfig.Builder(activity).build();
        dialog = FtnnPayWebDialog.newInstance(false, "http://pay.example/start");
        dialog.setCallback(new PayCallback() {
            public void onResult(int code, String message) {
                heard.add(code + " " + message);
            }

            public void onDisplayPage(String url) {
                heard.add(url);
            }
        });
        // The dialog is shown and the transaction is run at once, so its view and web view exist
        // before the client is read.
        dialog.show(activity.getFragmentManager(), "pay");
        activity.getFragmentManager().executePendingTransactions();
        web = (WebView) dialog.getView().findViewById(R.id.pay_webview);
        client = shadowOf(web).getWebViewClient();
    }

    @Test
    public void pageShowsLoadingThenResultPageReports4000AndCloses() {
        assertEquals("http://pay.example/start", shadowOf(web).getLastLoadedUrl());
        // A page start shows the progress dialog; the finish then hides it and makes the web view
        // visible.
        client.onPageStarted(web, "http://pay.example/start", null);
        assertTrue(dialog.progressDialog.isShowing());
        client.onPageFinished(web, "http://pay.example/start");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(dialog.progressDialog.isShowing());

        // A start on the result page alone, with no finish, must be enough for the dialog to
        // report code 4000 with PayResult's message and close.
        client.onPageStarted(web, "http://pay.example/pay_info_display.php", null);
        assertEquals(Arrays.asList("4000 " + PayResult.getMessage(4000)), heard);
        assertClosed();
    }

    @Test
    public void displayPageIsHandedOver() {
        // A URL with ac=display goes to onDisplayPage unchanged, not to onResult, and the dialog
        // still closes.
        client.onPageStarted(web, "http://pay.example/?ac=display", null);
        assertEquals(Arrays.asList("http://pay.example/?ac=display"), heard);
        assertClosed();
    }

    @Test
    public void loadErrorReports7001() {
        // A load error reports code 7001 with the error description as its message.
        client.onReceivedError(web, -2, "host lookup failed", "http://pay.example/start");
        assertEquals(Arrays.asList("7001 host lookup failed"), heard);
        assertClosed();
    }

    @Test
    public void sslErrorIsRefusedWithAlert() {
        final boolean[] cancelled = new boolean[1];
        // The stub handler only records cancel; the test expects the dialog to cancel the load and
        // show an alert.
        client.onReceivedSslError(web, new SslErrorHandler() {
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://pay.example/"));

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(cancelled[0]);
        assertTrue(alert.isShowing());
        // The alert's message ends with the SSL error's primary code.
        assertTrue(shadowOf(alert).getMessage().toString().endsWith("" + SslError.SSL_UNTRUSTED));
    }

    @Test
    public void backKeyAsksBeforeClosing() {
        // The first back press opens a prompt; its left button closes only the prompt, with no
        // callback and no finish.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.base_dialog_left_btn).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.finished);
        assertTrue(heard.isEmpty());

        // After a second back press the dialog is still open until the prompt's right button is
        // clicked, which closes it.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.getDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right_btn).performClick();
        assertClosed();
    }

    private void assertClosed() {
        // The dismissal is committed first, because removing the fragment is otherwise still
        // pending.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(dialog.finished);
        assertFalse(dialog.isAdded());
    }
}
