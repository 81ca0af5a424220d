/*
 * Shows a full-screen dialog fragment with no title that holds a web view loading one fixed help
 * page. newInstance builds it with no arguments. onCreate sets the translucent full-screen style.
 * onCreateView then inflates the shared pay web layout, and initWebView configures the web view
 * and starts the load. The page client only logs page starts and load errors, and moves focus to
 * the web view when a page finishes.
 */
package cn.m4399.recharge.ui.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.m4399.dialog.LoadingDialog;
import cn.m4399.recharge.utils.common.FtnnLog;
import cn.m4399.recharge.utils.common.FtnnRes;

/**
 * 帮助页面
 */
public class FtnnHelpWebDialog extends DialogFragment {

    LoadingDialog progressDialog;
    private View rootView;

    /**
     * Must run after rootView is inflated, because it looks up the web view inside it. JavaScript
     * and zoom with built-in controls are turned on before the load starts.
     */
    private void initWebView() {
        WebView webView = (WebView) rootView.findViewById(FtnnRes.RId("pay_webview"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                FtnnLog.d("onPageStarted: " + url);
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null) {
                    progressDialog.hide();
                }
                // Gives the loaded page focus so that key and text input reach the page rather
                // than the dialog.
                view.requestFocus();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {

                FtnnLog.v("onReceivedError：" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.loadUrl("http://pay-help.example/help/article-pay");

    }

    public static FtnnHelpWebDialog newInstance() {
        FtnnHelpWebDialog newFragment = new FtnnHelpWebDialog();
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate because the style must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FtnnRes.RLayout("m4399_rec_page_pay_web"), container, false);
        initWebView();
        return rootView;
    }
}
