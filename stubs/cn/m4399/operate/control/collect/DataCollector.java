/*
 * Stand-in for the 4399 SDK's data collector: holds the activity it collects for until released.
 */
package cn.m4399.operate.control.collect;

import android.content.Context;

public class DataCollector {
    private Context context;

    public DataCollector(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }
}
