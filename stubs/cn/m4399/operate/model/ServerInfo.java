/*
 * Stand-in for the 4399 SDK's server model: the UID and server serial kept in Device's property
 * store.
 */
package cn.m4399.operate.model;

import android.content.Context;

import cn.m4399.recharge.utils.common.PropertyUtils;

public class ServerInfo {
    private String uid;
    private String serverSerial;

    public void init(Context context) {
        PropertyUtils properties = new PropertyUtils(context, "ope_sdk", "device");
        uid = properties.getProperty("UID", "");
        serverSerial = properties.getProperty("SERVER_SERIAL", "");
    }

    public String getUid() {
        return uid;
    }

    public String getServerSerial() {
        return serverSerial;
    }

    @Override
    public String toString() {
        return "ServerInfo{uid=" + uid + ", serverSerial=" + serverSerial + "}";
    }
}
