/*
 * Shows a full-screen dialog fragment that loads a payment page in a web view and reports the
 * outcome through a PayCallback. newInstance stores the card flag and the page address as
 * arguments, and onCreate reads the flag. onCreateView builds a loading dialog and the web view.
 * The web view's PayWebViewClient reads this fragment's package fields to show progress, call the
 * callback and close the fragment. The finished flag is shared with that client. It is set either
 * by the client or by confirming the back-key prompt. Once it is set, later page loads are stopped
 * and the back key no longer prompts.
 */
package cn.m4399.recharge.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.m4399.dialog.DialogBuilder;
import cn.m4399.dialog.LoadingDialog;
import cn.m4399.dialog.btn_onClick;
import cn.m4399.recharge.model.callbacks.PayCallback;
import cn.m4399.recharge.utils.common.FtnnRes;
import cn.m4399.recharge.utils.common.StringUtils;

/**
 * 联网充值页面。
 */
public class FtnnPayWebDialog extends DialogFragment {

    boolean finished = false;
    LoadingDialog progressDialog;
    /**
     * Must be set through setCallback before the page reaches a result address or fails to load,
     * because the client calls it without a null check.
     */
    PayCallback callback;
    boolean cardType;

    private View rootView;

    private void initWebView() {
        WebView webView = (WebView) rootView.findViewById(FtnnRes.RId("pay_webview"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new PayWebViewClient(this));
        // Starts hidden. The client makes it visible after a page finishes only when the card flag
        // is false, so card payments show just the loading dialog.
        webView.setVisibility(View.INVISIBLE);

        webView.loadUrl(getArguments().getString("url"));
    }

    public static FtnnPayWebDialog newInstance(boolean useCard, String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("card_type", useCard);
        bundle.putString("url", url);
        FtnnPayWebDialog newFragment = new FtnnPayWebDialog();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private void createProgressDialog() {
        // With the card flag the loading text is the recharging message; otherwise it is the
        // opening-page message.
        String title = FtnnRes.RStringStr("m4399_rec_on_opening_web");
        if (cardType) {
            title = FtnnRes.RStringStr("m4399_rec_on_recharging");
        }
        progressDialog = new LoadingDialog(getActivity(), title);
    }

    final boolean hasKeyword(String source, String keyword) {
        return StringUtils.hasKeyword(source, keyword);
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismisses and drops the loading dialog so it does not outlive a cancelled fragment. The
        // null check covers a dialog that the back-key prompt has already cleared.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        cardType = getArguments().getBoolean("card_type");
        if (cardType) {
            // 禁止类型为点卡的在页面中取消
            setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(FtnnRes.RLayout("m4399_rec_page_pay_web"), container, false);
        // Created before the web view starts loading so that the client's page-start handler finds
        // a dialog to show.
        createProgressDialog();
        initWebView();

        // 在此处进行设置回键监听
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按下的如果是BACK，同时没有重复
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && event.getRepeatCount() == 0 && !finished) {
                    // Asks for confirmation instead of closing at once. Only the positive button
                    // closes the page, and returning true keeps the back key from cancelling the
                    // fragment's dialog directly.
                    new DialogBuilder(getActivity())
                            .setTitle(FtnnRes.RStringStr("m4399_rec_pay_web_promot"))
                            .setCancelable(false)
                            .setMessage(FtnnRes.RStringStr("m4399_rec_pay_web_message"))
                            .setNegativeButton(FtnnRes.RStringStr("m4399_rec_pay_web_cancel"), new btn_onClick() {

                                @Override
                                public void doClicked(Dialog dialog, int which) {
                                    // Cancel: closes the prompt, the pay page stays open
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(FtnnRes.RStringStr("m4399_rec_pay_web_ok"), new btn_onClick() {

                                @Override
                                public void doClicked(Dialog dialog, int which) {
                                    // 销毁dialog
                                    finished = true;
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    dialog.dismiss();
                                    dismiss();
                                }
                            }).create().show();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }
}
