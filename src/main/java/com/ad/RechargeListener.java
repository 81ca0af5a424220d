/*
 * Receives recharge results from the operate-center SDK and passes each delivery decision to the
 * callback that AdManager.onPurchase stored last.
 */
package com.ad;

import android.util.Log;

import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

final class RechargeListener implements SingleOperateCenter.SingleRechargeListener{

    private AdManager manager;

    RechargeListener (AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onRechargeFinished(boolean isSuccess, String message) {
        //不做处理，回调中处理金币并ui更新
    }

    @Override
    public final synchronized boolean notifyDeliverGoods(boolean serverChecked, RechargeOrder order) {
        boolean isResultOK = true;

        // Only server-checked orders count as success; any other order calls onFailure and returns
        // false to the SDK.
        if (serverChecked) {
            manager.listener.onSuccess();
        }
        else {
            isResultOK = false;
            manager.listener.onFailure();
            Log.d("AdManager", "单机充值查询到的订单状态不正常，建议不要发放物品");
        }

        return isResultOK;
    }

}
