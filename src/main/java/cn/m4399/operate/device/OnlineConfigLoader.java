/*
 * Fetches the game's online configuration and caches it under the key online_config in a property
 * store. requestConfig posts the device JSON with uid, phone number and IMSI, handing the reply to
 * OnlineConfigResponseHandler. onConfigLoaded then caches the result, copies the client id, game
 * key, forums id and auto-update flag into Device, and notifies the callback. load reports the
 * cached copy or onEmpty. The callback starts as a no-op and is replaced by each non-null callback
 * passed to requestConfig.
 */
package cn.m4399.operate.device;

import android.content.Context;

import cn.m4399.recharge.thirdparty.http.AsyncHttpClient;
import cn.m4399.recharge.thirdparty.http.RequestParams;
import cn.m4399.recharge.utils.common.FtnnLog;
import cn.m4399.recharge.utils.common.PropertyUtils;
import cn.m4399.recharge.utils.common.StringUtils;
import cn.m4399.recharge.utils.common.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigLoader {
    private String telNum;
    private String imsi;
    private Device device;
    private PropertyUtils properties;
    String url = "https://config.example/openapi/game-config.html";
    /**
     * The default does nothing, so load and onConfigLoaded can call it without null checks when no
     * callback was given.
     */
    private ConfigCallback callback = new ConfigCallback() {
        @Override
        public void onEmpty() {
        }

        @Override
        public void onLoaded(JSONObject result) {
        }
    };

    public OnlineConfigLoader(Context context) {
        device = Device.getInstance();
        // The phone number and IMSI are read once here and reused for every request.
        telNum = SystemUtils.getTelNum(context);
        imsi = SystemUtils.getImsi(context);
        properties = new PropertyUtils(context, "ope_sdk", "online_config");
    }

    private JSONObject loadCachedConfig() {
        // Returns null both when nothing is cached and when the cached text fails to parse, so
        // callers see either case as empty.
        JSONObject json = null;
        String configStr = properties.getProperty("online_config", null);
        if (null != configStr) {
            try {
                json = new JSONObject(configStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    final void load(boolean preload) {
        // With preload set, the cache is skipped and onEmpty is reported directly; otherwise the
        // cached config, if any, goes to onLoaded, and exceptions thrown by the callback are
        // printed and swallowed.
        if (!preload) {
            try {
                final JSONObject onlineConfig = loadCachedConfig();
                if (null != onlineConfig) {
                    callback.onLoaded(onlineConfig);
                } else {
                    callback.onEmpty();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callback.onEmpty();
        }
    }

    /**
     * Handles the server reply. Its "result" object is cached first, so a later load(false) sees
     * it. A reply without one reports onEmpty.
     */
    final void onConfigLoaded(JSONObject reader) {
        JSONObject result = reader.optJSONObject("result");
        if (null == result) {
            callback.onEmpty();
            return;
        }
        saveConfig(result);

        // An empty or missing client_id or key leaves the current Device value untouched, while
        // forums_id is always written, as -1 when absent.
        String clientId = result.optString("client_id", "");
        if (!StringUtils.isEmpty(clientId)) {
            device.setClientId(clientId);
        }
        String gameKey = result.optString("key", "");
        if (!StringUtils.isEmpty(gameKey)) {
            device.setGameKey(gameKey);
        }
        int forumsId = result.optInt("forums_id", -1);
        device.getGameInfo().setForumsId(forumsId);

        // Only the exact string 1 enables auto-update; a missing value, 0 or true all turn it off.
        boolean autoUpdate = "1".equals(result.optString("is_autoupdate"));
        device.getGameInfo().setAutoUpdate(autoUpdate);
        FtnnLog.v("After net config loaded: " + device);

        callback.onLoaded(result);
    }

    private void saveConfig(JSONObject json) {
        properties.setProperty("online_config", json.toString());
    }

    public void requestConfig(boolean preload, ConfigCallback callback) {
        if (null != callback) {
            // A null callback keeps the previous one, including the no-op default.
            this.callback = callback;
        }
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        params.put("device", device.getJsonWithUid());
        params.put("phone", telNum);
        params.put("imsi", imsi);
        FtnnLog.v("init sdk config params: [ preload: " + preload + ", params: " + params + "]");
        client.post(url, params,
                new OnlineConfigResponseHandler(this, preload));
    }

}
