/*
 * Stand-in for the 4399 SDK's update service: there is no update server, so a check finds no
 * update, nothing is downloaded and there is nothing to install.
 */
package cn.m4399.operate.control.update;

import android.content.Context;

import cn.m4399.operate.model.callback.Callbacks;
import cn.m4399.recharge.utils.common.FtnnLog;

public class UpdateManager {
    private static UpdateManager instance;

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    public void checkUpdate(Callbacks.OnCheckFinishedListener listener) {
        listener.onCheckFinished(false);
    }

    public void download(Callbacks.OnDownloadListener listener) {
        listener.onDownloadFinished(false);
    }

    public void install() {
        FtnnLog.i("Nothing downloaded, nothing to install.");
    }
}
