/*
 * Stand-in for the 4399 SDK's online-config reply handler: a reply goes to the loader, a failure
 * falls back to the loader's cache.
 */
package cn.m4399.operate.device;

import cn.m4399.recharge.thirdparty.http.AsyncHttpClient;
import cn.m4399.recharge.utils.common.FtnnLog;

import org.json.JSONObject;

class OnlineConfigResponseHandler implements AsyncHttpClient.ResponseHandler {
    private OnlineConfigLoader loader;
    private boolean preload;

    OnlineConfigResponseHandler(OnlineConfigLoader loader, boolean preload) {
        this.loader = loader;
        this.preload = preload;
    }

    @Override
    public void onSuccess(JSONObject json) {
        loader.onConfigLoaded(json);
    }

    @Override
    public void onFailure(Throwable error) {
        FtnnLog.v("Online config request failed: " + error);
        loader.load(preload);
    }
}
