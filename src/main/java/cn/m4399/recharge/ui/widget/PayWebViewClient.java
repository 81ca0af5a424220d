/*
 * Drives the payment dialog from its web view's page events. Each page start is checked against
 * the dialog's finished flag and two result address patterns. Page finishes and load errors update
 * the loading dialog and the callback. finish() ends the flow by stopping the load, hiding the
 * progress dialog, setting finished and dismissing the dialog.
 */
package cn.m4399.recharge.ui.widget;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m4399.recharge.model.PayResult;
import cn.m4399.recharge.utils.common.FtnnLog;
import cn.m4399.recharge.utils.common.FtnnRes;

class PayWebViewClient extends WebViewClient {

    final FtnnPayWebDialog dialog;

    PayWebViewClient(FtnnPayWebDialog dialog) {
        this.dialog = dialog;
    }

    void finish(WebView view) {
        view.stopLoading();
        if (dialog.progressDialog != null) {
            dialog.progressDialog.hide();
        }
        dialog.finished = true;
        dialog.dismiss();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!dialog.cardType) {
            view.setVisibility(View.VISIBLE);
        }
        if (dialog.progressDialog != null) {
            dialog.progressDialog.hide();
        }
        view.requestFocus();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        FtnnLog.d("onPageStarted: " + url);
        // Once the flow is finished, any further navigation, such as a redirect, is stopped at
        // once.
        if (dialog.finished) {
            // 处理多次跳转
            finish(view);
        } else if (dialog.hasKeyword(url, "pay_info_display.php")) {
            dialog.callback.onResult(4000,
                    PayResult.getMessage(4000));
            finish(view);
        } else if (dialog.hasKeyword(url, "ac=display")) {
            dialog.callback.onDisplayPage(url);
            finish(view);
        } else {
            if (dialog.progressDialog != null && !dialog.progressDialog.isShowing()) {
                dialog.progressDialog.show();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        FtnnLog.v("onReceivedError：" + failingUrl);
        // Any load error reports code 7001 with the web view's description and closes the dialog.
        dialog.callback.onResult(7001,
                description);
        finish(view);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Cancels the load for any certificate error, then shows an alert with the primary error
        // code. The alert's only button just closes it.
        handler.cancel();

        new AlertDialog.Builder(view.getContext())
                .setTitle(FtnnRes.RStringStr("m4399_ope_ssl_error"))
                .setMessage(
                        FtnnRes.RStringStr("m4399_ope_ssl_error_code")
                                + error.getPrimaryError())
                .setNegativeButton(FtnnRes.RStringStr("m4399_ope_cancel"), null)
                .create().show();
    }
}
