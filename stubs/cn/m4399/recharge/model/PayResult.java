/*
 * Stand-in for the 4399 SDK's pay result codes: the message for a code the pay page reports.
 */
package cn.m4399.recharge.model;

public class PayResult {
    public static String getMessage(int code) {
        switch (code) {
        case 4000:
            return "Order submitted, result page shown";
        default:
            return "Pay result " + code;
        }
    }
}
