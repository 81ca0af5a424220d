/*
 * Stand-in for the 4399 SDK's recharge order: what the game asked to buy.
 */
package cn.m4399.recharge;

public class RechargeOrder {
    private final String orderId;
    private final String subject;
    private final String extrasParams;

    public RechargeOrder(String orderId, String subject, String extrasParams) {
        this.orderId = orderId;
        this.subject = subject;
        this.extrasParams = extrasParams;
    }
}
