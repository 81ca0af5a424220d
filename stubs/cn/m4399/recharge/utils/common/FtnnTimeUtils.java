/*
 * Stand-in for the 4399 SDK's time helper: the start of today, local time.
 */
package cn.m4399.recharge.utils.common;

import java.util.Calendar;

public class FtnnTimeUtils {
    public static long getDayStartMs() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
