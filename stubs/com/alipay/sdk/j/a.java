/*
 * Stand-in for the Alipay SDK's loading-bar owner: holds what the bar b shows, and posts c (show)
 * and d (dismiss) on the UI thread.
 */
package com.alipay.sdk.j;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class a {
    /** The spinning icon, a Base64 PNG: a plain white 60x60 placeholder (20dp at 480 dpi). */
    static final String a = "iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAAAAAAfl4auAAAAJElEQVR42u3LMQEAAAwCIPuX1hA7Bz/pQWRZlmVZlmVZluWPecY1AsO//CpZAAAAAElFTkSuQmCC";
    boolean b;
    b c;
    Context d;
    String e;

    public a(Context context, String text, boolean cancelable) {
        d = context;
        e = text;
        b = cancelable;
    }

    /** Shows the loading bar. */
    public final void a() {
        new Handler(Looper.getMainLooper()).post(new c(this));
    }

    /** Dismisses the loading bar. */
    public final void b() {
        new Handler(Looper.getMainLooper()).post(new d(this));
    }
}
