/*
 * Stand-in for the 4399 SDK's game model: the game's key and channel from the config, its package
 * name and version, and what the online config sets.
 */
package cn.m4399.operate.model;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.m4399.operate.OperateCenterConfig;

public class GameInfo {
    private String gameKey;
    private String channel;
    private String version;
    private String bid;
    private String clientId;
    private int forumsId;
    private boolean autoUpdate;

    public void init(Context context) {
        OperateCenterConfig config = OperateCenterConfig.getConfig();
        gameKey = config.getGameKey();
        channel = config.getGameChannel();
        bid = context.getPackageName();
        try {
            version = context.getPackageManager().getPackageInfo(bid, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public String getBid() {
        return bid;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setForumsId(int forumsId) {
        this.forumsId = forumsId;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    @Override
    public String toString() {
        return "GameInfo{gameKey=" + gameKey + ", channel=" + channel + ", version=" + version + ", bid=" + bid
                + ", clientId=" + clientId + ", forumsId=" + forumsId + ", autoUpdate=" + autoUpdate + "}";
    }
}
