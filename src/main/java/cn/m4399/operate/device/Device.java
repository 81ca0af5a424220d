/*
 * Holds the device, game and server details for the process and turns them into the JSON text sent
 * with requests. init must be called with a context before use: it sets up the property store and
 * initialises the three info objects. buildRequestJson assembles the JSON by string concatenation,
 * refreshing the network type just before writing it, and getJsonWithUid adds the server uid to
 * that text. Online config handling updates the game key and client id through the package-private
 * setters.
 */
package cn.m4399.operate.device;

import android.content.Context;
import android.text.TextUtils;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.model.DeviceInfo;
import cn.m4399.operate.model.GameInfo;
import cn.m4399.operate.model.ServerInfo;
import cn.m4399.recharge.utils.common.PropertyUtils;
import cn.m4399.recharge.utils.common.SystemUtils;

import java.util.HashMap;

public class Device {
    private static Device instance;
    private Context context;
    /**
     * Created eagerly, so the getters return non-null objects even before init, though with unset
     * values.
     */
    private DeviceInfo deviceInfo = new DeviceInfo();
    private GameInfo gameInfo = new GameInfo();
    private ServerInfo serverInfo = new ServerInfo();
    private PropertyUtils properties;

    private Device() {
    }

    public static Device getInstance() {
        synchronized (Device.class) {
            if (null == instance) {
                instance = new Device();
            }
        }
        return instance;
    }

    private String buildRequestJson() {
        StringBuilder data = new StringBuilder();
        OperateCenterConfig config = OperateCenterConfig.getConfig();
        // Fields are written in a fixed order ending with NETWORK_TYPE, whose closing brace
        // getJsonWithUid relies on.
        data.append("{\"DEVICE_IDENTIFIER\":\"").append(deviceInfo.getId()).append("\",")
                .append("\"SCREEN_RESOLUTION\":\"" + deviceInfo.getWidth() + "*" + deviceInfo.getHeight() + "\",")
                .append("\"DEVICE_MODEL\":\"" + deviceInfo.getModel() + "\",")
                .append("\"DEVICE_MODEL_VERSION\":\"" + deviceInfo.getModelVersion() + "\",")
                .append("\"SYSTEM_VERSION\":\"" + deviceInfo.getSystemVersion() + "\",")
                .append("\"PLATFORM_TYPE\":\"" + DeviceInfo.getPlatformType() + "\",")
                .append("\"GAME_KEY\":\"" + gameInfo.getGameKey() + "\",")
                .append("\"CANAL_IDENTIFIER\":\"" + gameInfo.getChannel() + "\",");

        // SERVER_SERIAL is written only when it is non-empty; the other fields appear even when
        // null, as the text null.
        if (!TextUtils.isEmpty(serverInfo.getServerSerial())) {
            data.append("\"SERVER_SERIAL\":\"" + serverInfo.getServerSerial() + "\",");
        }
        data.append("\"SDK_VERSION\":\"1.3.9\",");
        data.append("\"GAME_VERSION\":\"" + gameInfo.getVersion() + "\",")
                .append("\"BID\":\"" + gameInfo.getBid() + "\",").append("\"IMSI\":\"" + deviceInfo.getImsi() + "\",")
                .append("\"PHONE\":\"" + deviceInfo.getPhone() + "\",");
        String udid = deviceInfo.getUdid();
        // A null UDID becomes an empty string, unlike the other fields; DEBUG comes from the
        // global config and is false if none was built.
        data.append("\"UDID\":\"" + (udid == null ? "" : udid) + "\",").append(
                "\"DEBUG\":\"" + String.valueOf(config.isDebugEnabled()) + "\"");

        // The network type can change between requests, so it is read fresh each time rather than
        // once at init.
        refreshNetworkType();

        data.append(",\"NETWORK_TYPE\":\"" + deviceInfo.getNetworkType() + "\"}");
        return data.toString();

    }

    private void refreshNetworkType() {
        String data = SystemUtils.getActiveNetworkType(context);
        deviceInfo.setNetworkType(data);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public String getJsonWithUid() {
        // Appends UID by rewriting "}" into ",UID...}"; String.replace acts on every occurrence,
        // and the built text normally has one, at its end.
        return buildRequestJson().replace("}", ",\"UID\":\"" + serverInfo.getUid() + "\"}");
    }

    public String getProperty(String key, String defaultValue) {
        // properties is set only by init, so calling this before init throws NullPointerException,
        // while the setters below skip silently.
        return properties.getProperty(key, defaultValue);
    }

    public void init(Context context) {
        this.context = context;
        this.properties = new PropertyUtils(this.context, "ope_sdk", "device");
        this.deviceInfo.init(context);
        this.gameInfo.init(context);
        // serverInfo is replaced with a fresh object, so references taken from getServerInfo
        // before init no longer track it; deviceInfo and gameInfo are reused.
        this.serverInfo = new ServerInfo();
        this.serverInfo.init(context);
    }

    void setGameKey(String key) {
        gameInfo.setGameKey(key);
    }

    void setClientId(String client) {
        gameInfo.setClientId(client);
    }

    public void setProperties(HashMap value) {
        if (properties != null && value != null) {
            properties.setProperties(value);
        }
    }

    public void setProperty(String key, String value) {
        if (properties != null) {
            properties.setProperty(key, value);
        }
    }

    @Override
    public String toString() {
        return new StringBuilder().append("Device: \n").append(getDeviceInfo().toString()).append("\n")
                .append(getGameInfo().toString()).append("\n").append(getServerInfo().toString()).toString();
    }
}
