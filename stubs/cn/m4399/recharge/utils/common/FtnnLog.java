/*
 * Stand-in for the 4399 SDK's logger: android.util.Log under one tag.
 */
package cn.m4399.recharge.utils.common;

import android.util.Log;

public class FtnnLog {
    private static final String TAG = "FtnnLog";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
