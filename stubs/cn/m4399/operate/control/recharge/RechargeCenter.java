/*
 * Stand-in for the 4399 SDK's billing service: there is no payment here, so every order is
 * reported to the listener as unpaid. Only a test may make the next order answer paid.
 */
package cn.m4399.operate.control.recharge;

import android.content.Context;

import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

public class RechargeCenter {
    private static boolean payNext;
    private SingleOperateCenter.SingleRechargeListener listener;
    private boolean supportExcess;

    public RechargeCenter(Context context, SingleOperateCenter.SingleRechargeListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: the next order answers paid.
     */
    public static void payNextOrder() {
        payNext = true;
    }

    public void recharge(Context context, String orderId, String extrasParams) {
        recharge(context, orderId, null, extrasParams);
    }

    public void recharge(Context context, String orderId, String subject, String extrasParams) {
        boolean paid = payNext;
        payNext = false;
        listener.onRechargeFinished(paid, paid ? "paid" : "not paid");
        listener.notifyDeliverGoods(paid, new RechargeOrder(orderId, subject, extrasParams));
    }

    public void setSupportExcess(boolean supportExcess) {
        this.supportExcess = supportExcess;
    }
}
