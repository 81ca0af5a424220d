/*
 * Stand-in for the Alipay SDK's Base64 helper: decodes Base64 text.
 */
package com.alipay.sdk.c;

import android.util.Base64;

public final class a {
    public static byte[] a(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
