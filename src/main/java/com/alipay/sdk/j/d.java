package com.alipay.sdk.j;

final class d implements Runnable {

    private a a_3;

    d(a owner) {
        this.a_3 = owner;
    }

    @Override
    public final void run() {
        // Does nothing if no dialog was ever created, and errors from dismiss are swallowed.
        if (a_3.c != null) {
            try {
                a_3.c.dismiss();
            } catch (Exception e) { }
        }
    }

}
