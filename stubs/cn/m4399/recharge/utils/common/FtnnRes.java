/*
 * Stand-in for the 4399 SDK's resource lookup: a resource of the app by name, through the context
 * the config holds.
 */
package cn.m4399.recharge.utils.common;

import android.content.Context;

import cn.m4399.operate.OperateCenterConfig;

public class FtnnRes {
    private static int id(String name, String type) {
        Context context = OperateCenterConfig.getConfig().getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int RId(String name) {
        return id(name, "id");
    }

    public static int RLayout(String name) {
        return id(name, "layout");
    }

    public static int RStyle(String name) {
        return id(name, "style");
    }

    public static String RStringStr(String name) {
        return OperateCenterConfig.getConfig().getAppContext().getString(id(name, "string"));
    }
}
