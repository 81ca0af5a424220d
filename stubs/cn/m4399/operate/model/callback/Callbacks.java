/*
 * Stand-in for the 4399 SDK's callback types: what the update service reports.
 */
package cn.m4399.operate.model.callback;

public class Callbacks {
    public interface OnCheckFinishedListener {
        void onCheckFinished(boolean hasUpdate);
    }

    public interface OnDownloadListener {
        void onDownloadFinished(boolean downloaded);
    }
}
