/*
 * Purchase callback that quits the app via Gdx.app.exit on success, ignores failure and keeps no
 * reference to its owner.
 */
package com.renriza;

import com.ad.ActionCallback;
import com.badlogic.gdx.Gdx;

final class ExitListenerB implements ActionCallback {

    ExitListenerB(ButtonClickListener owner) {}

    @Override
    public final void onSuccess() {
        Gdx.app.exit();
    }

    @Override
    public void onFailure() {}
}
