/*
 * Stand-in for the 4399 SDK's activity watcher: calls its callback when the watched activity is
 * destroyed.
 */
package cn.m4399.operate.control.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    private Activity activity;
    private Callback callback;

    public ActivityWatcher(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            callback.onActivityDestroyed();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }

    public interface Callback {
        void onActivityDestroyed();
    }
}
