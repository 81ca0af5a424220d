/*
 * Stand-in for the 4399 SDK's string helper.
 */
package cn.m4399.recharge.utils.common;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean hasKeyword(String source, String keyword) {
        return source.contains(keyword);
    }
}
