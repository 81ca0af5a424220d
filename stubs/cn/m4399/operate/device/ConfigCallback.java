/*
 * Stand-in for the 4399 SDK's online-config callback: no config, or the config loaded.
 */
package cn.m4399.operate.device;

import org.json.JSONObject;

public interface ConfigCallback {
    void onEmpty();

    void onLoaded(JSONObject result);
}
