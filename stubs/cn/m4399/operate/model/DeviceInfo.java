/*
 * Stand-in for the 4399 SDK's device model: what Device sends about the phone, read from the
 * context and Build.
 */
package cn.m4399.operate.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.m4399.recharge.utils.common.SystemUtils;

public class DeviceInfo {
    private String id;
    private int width;
    private int height;
    private String model;
    private String modelVersion;
    private String systemVersion;
    private String imsi;
    private String phone;
    private String udid;
    private String networkType;

    public static String getPlatformType() {
        return "android";
    }

    public void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        model = Build.MODEL;
        modelVersion = Build.DISPLAY;
        systemVersion = Build.VERSION.RELEASE;
        imsi = SystemUtils.getImsi(context);
        phone = SystemUtils.getTelNum(context);
        try {
            udid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            udid = null;
        }
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getModel() {
        return model;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getImsi() {
        return imsi;
    }

    public String getPhone() {
        return phone;
    }

    public String getUdid() {
        return udid;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    @Override
    public String toString() {
        return "DeviceInfo{id=" + id + ", width=" + width + ", height=" + height + ", model=" + model
                + ", modelVersion=" + modelVersion + ", systemVersion=" + systemVersion + ", imsi=" + imsi
                + ", phone=" + phone + ", udid=" + udid + ", networkType=" + networkType + "}";
    }
}
