/*
 * On success, spends one star, retires the reset button once stars run out, and schedules a player
 * jump 0.05 seconds later.
 */
package com.renriza;

import com.ad.ActionCallback;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class CountdownListener2 implements ActionCallback {

    final ButtonClickListener game;

    CountdownListener2(ButtonClickListener game) {
        this.game = game;
    }

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onSuccess() {
        game.screen.consumeFacebookShare(-1);
        game.screen.starCount--;
        // At zero or below, the button is hidden, detached from the shared listener and faded out
        // over 0.3 seconds.
        if (game.screen.starCount <= 0) {
            game.screen.resetButton.visible = false;
            game.screen.resetButton.removeListener(RacingGame.buttonListener);
            game.screen.resetButton.addAction(Actions.alpha(0, 0.3f));
        }
        // This jump is queued whether or not the button was just retired.
        game.screen.resetButton.addAction(Actions.sequence(Actions.delay(0.05f), new DelayedRetryAction(this)));
    }

}
