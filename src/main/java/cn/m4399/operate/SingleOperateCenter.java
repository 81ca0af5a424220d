/*
 * Single entry point a game uses for update checks, recharge and cleanup, delegating each call to
 * the update manager, recharge center and device singletons. init must run first: it sets up
 * Device, creates the data collector and recharge center used by later calls, and registers an
 * activity watcher whose destroy callback runs destroy. destroy releases the update manager and
 * collector and clears the singleton, so the next getInstance returns a new, uninitialised object.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;

import cn.m4399.operate.control.collect.DataCollector;
import cn.m4399.operate.control.recharge.RechargeCenter;
import cn.m4399.operate.control.update.UpdateManager;
import cn.m4399.operate.control.watcher.ActivityWatcher;
import cn.m4399.operate.device.Device;
import cn.m4399.operate.model.GameInfo;
import cn.m4399.operate.model.callback.Callbacks;
import cn.m4399.recharge.RechargeOrder;
import cn.m4399.recharge.utils.common.FtnnLog;

public class SingleOperateCenter {

    private static SingleOperateCenter instance;

    DataCollector dataCollector;
    RechargeCenter rechargeCenter;

    private SingleOperateCenter() {

    }

    public static SingleOperateCenter getInstance() {
        // The lock makes creation happen once even when threads race on the first call.
        synchronized (SingleOperateCenter.class) {
            if (null == instance) {
                instance = new SingleOperateCenter();
            }
        }
        return instance;
    }

    public static String getVersion() {
        return "1.3.9";
    }

    public void destroy() {
        // Any error here, including a null collector when init never ran, is printed and
        // swallowed, and in that case instance stays set.
        try {
            UpdateManager.destroy();
            dataCollector.release();
            instance = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void doCheck(Context context, Callbacks.OnCheckFinishedListener listener) {
        final GameInfo gameInfo = Device.getInstance().getGameInfo();
        // When the online config turned on auto-update, manual checks are refused and the listener
        // is never called.
        if (gameInfo.isAutoUpdate()) {
            FtnnLog.i("Auto-update has been adapted, and manual update is forbid.");
            return;
        }
        UpdateManager.getInstance(context).checkUpdate(listener);
    }

    public void doDownload(Context context, Callbacks.OnDownloadListener listener) {
        UpdateManager.getInstance(context).download(listener);
    }

    public void doInstall(Context context) {
        UpdateManager.getInstance(context).install();
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        Device.getInstance().init(activity);
        ActivityWatcher watcher = new ActivityWatcher(activity);
        dataCollector = new DataCollector(activity);
        rechargeCenter = new RechargeCenter(activity, listener);
        // Ties cleanup to the lifetime of the activity passed to init.
        watcher.setCallback(new ActivityWatcher.Callback() {
            @Override
            public void onActivityDestroyed() {
                destroy();
            }
        });
    }


    public void recharge(Context context, String orderId, String extrasParams) {
        // rechargeCenter is created in init; calling this before init throws NullPointerException.
        rechargeCenter.recharge(context, orderId, extrasParams);
    }

    public void recharge(Context context, String orderId, String subject, String extrasParams) {
        rechargeCenter.recharge(context, orderId, subject, extrasParams);
    }

    public void setSupportExcess(boolean supportExcess) {
        rechargeCenter.setSupportExcess(supportExcess);
    }

    public interface SingleRechargeListener {
        void onRechargeFinished(boolean isSuccess, String message);

        boolean notifyDeliverGoods(boolean serverChecked, RechargeOrder order);
    }
}
