/*
 * Runnable that creates the owner's dialog b on first run, applies the owner's cancelable flag,
 * and shows it unless already showing; show errors are swallowed.
 */
package com.alipay.sdk.j;

final class c implements Runnable {

    private a owner;

    c(a owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.c == null) {
            owner.c = new b(owner, owner.d);
            owner.c.setCancelable(owner.b);
        }

        try {
            if (!owner.c.isShowing()) {
                owner.c.show();
            }
        }
        catch (Exception e) {}

    }
}
