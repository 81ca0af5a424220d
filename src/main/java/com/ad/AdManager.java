/*
 * Wraps the operate-center SDK in a lazily created singleton. init must run first: it stores the
 * Activity, builds the SDK config and registers a RechargeListener bound to this manager.
 * onPurchase saves the caller's callback in listener, where RechargeListener finds it when the SDK
 * reports delivery, so only the latest callback hears the result.
 */
package com.ad;

import android.app.Activity;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;

public final class AdManager {

    /**
     * Replaced on every onPurchase call and read later by RechargeListener when a delivery is
     * reported.
     */
    ActionCallback listener;  //业务回调接口
    Activity activity;
    private static AdManager instance;
    private SingleOperateCenter operateCenter;

    public static AdManager getInstance () {
        if (instance == null) instance = new AdManager();

        return instance;
    }

    public final void init(Activity activity) {
        this.activity = activity;
        Log.i("AdManager", "AdManager.init");

        operateCenter = SingleOperateCenter.getInstance();
        new OperateCenterConfig.Builder(this.activity).
                setDebugEnabled(false).
                setOrientation(0).
                setSupportExcess(true).
                setGameKey("YOUR_GAME_KEY").
                setGameName("传奇赛车").
                build();
        SingleOperateCenter.SingleRechargeListener rechargeListener = new RechargeListener(this);
        operateCenter.init(this.activity, rechargeListener);
    }

    public final void showToast (String text) {
        activity.runOnUiThread(new ToastTask(this, text));
    }

    public final boolean onPurchase (int actionId, final ActionCallback listener) {
        this.listener = listener;

        switch (actionId) {
            case 22:
            case 23:
                // Only 22 and 23 reach this branch, so orderName is always set before recharge.
                String orderName = "";
                switch(actionId) {
                    case 22: orderName = "5000金币"; break;
                    case 23: orderName = "500金币+跑车"; break;
                }

                operateCenter.recharge(activity, "1", orderName);
                break;

            // Ends the SDK session and reports success at once, with no recharge involved.
            case 24: operateCenter.destroy(); listener.onSuccess(); break;
            default:
                break;
        }

        return true;
    }

}
