/*
 * Purchase callback that spends one star: each success decrements the screen's starCount, fades
 * out and hides the reset button once it reaches zero, then triggers jumpPlayer through
 * CountdownAction after 0.05 s.
 */
package com.renriza;

import com.ad.ActionCallback;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class CountdownListener implements ActionCallback {

    final ButtonClickListener owner;

    CountdownListener(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        --owner.screen.starCount;

        if (owner.screen.starCount <= 0) {
            owner.screen.resetButton.visible = false;
            owner.screen.resetButton.removeListener(RacingGame.buttonListener);
            owner.screen.resetButton.addAction(Actions.alpha(0f, 0.3f));
        }

        owner.screen.resetButton.addAction(Actions.sequence(Actions.delay(0.05f), new CountdownAction(this)));
    }

    @Override
    public void onFailure() {}
}
