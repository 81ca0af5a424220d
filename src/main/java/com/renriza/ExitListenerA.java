/*
 * Purchase callback whose success exits the application through Gdx.app.exit; failure does
 * nothing, and the owner passed in is not kept.
 */
package com.renriza;

import com.ad.ActionCallback;
import com.badlogic.gdx.Gdx;

final class ExitListenerA implements ActionCallback {

    ExitListenerA(ButtonClickListener owner) {}

    @Override
    public final void onSuccess() {
        Gdx.app.exit();
    }

    @Override
    public void onFailure() {}
}
