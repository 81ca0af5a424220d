package com.renriza;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * Animates the LOADING label of the loading screen: zero to three dots, one more each tick.
 */
final class LoadingAnimTask extends Task {
    private RacingGame game;

    LoadingAnimTask(RacingGame game) {
        this.game = game;
    }

    @Override
    public final void run() {
        if (game.loadingLabel != null) {
            game.loadingFrame = (game.loadingFrame + 1) % 4;
            game.loadingLabel.setText("LOADING...".substring(0, 7 + game.loadingFrame));
        }
    }
}
