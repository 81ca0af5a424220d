package com.alipay.sdk.j;

final class c implements Runnable {

    private a a_3;

    c(a owner) {
        this.a_3 = owner;
    }

    @Override
    public final void run() {
        // The dialog is built once and reused, so later runs only show it again.
        if (a_3.c == null) {
            a_3.c = new b(a_3, a_3.d);
            a_3.c.setCancelable(a_3.b);
        }

        try {
            if (!a_3.c.isShowing()) {
                a_3.c.show();
            }
        }
        catch (Exception e) {}

    }
}
