/*
 * Runnable that dismisses the owner's dialog if one was created, ignoring any exception from
 * dismiss.
 */
package com.alipay.sdk.j;

final class d implements Runnable {

    private a owner;

    d(a owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.c != null) {
            try {
                owner.c.dismiss();
            } catch (Exception e) { }
        }
    }

}
