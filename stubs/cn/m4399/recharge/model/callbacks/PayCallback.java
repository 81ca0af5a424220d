/*
 * Stand-in for the 4399 SDK's pay callback: how the pay web dialog reports its outcome.
 */
package cn.m4399.recharge.model.callbacks;

public interface PayCallback {
    void onResult(int code, String message);

    void onDisplayPage(String url);
}
