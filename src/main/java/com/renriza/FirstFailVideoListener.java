/*
 * Ad callback that grants 500 coins on every success, but on failure only once, tracked by a
 * stored preference flag; both paths refresh levelSelectCoinLabel.
 */
package com.renriza;

import com.ad.ActionCallback;

final class FirstFailVideoListener implements ActionCallback {

    private ButtonClickListener game;

    FirstFailVideoListener(ButtonClickListener game) {
        this.game = game;
    }

    @Override
    public final void onSuccess() {
        game.screen.consumeFacebookShare(-1);
        // The label changes only when addCoins returns true and the label is non-null.
        if (game.screen.addCoins(500) && game.screen.levelSelectCoinLabel != null) {
            game.screen.levelSelectCoinLabel.setText(game.screen.coins + "");
        }
    }

    @Override
    public final void onFailure() {
        // The coin reward on failure is only granted once
        if (!game.screen.prefs.getBoolean("isFirstFail_Video", false)) {
            // Once this flag is set, later failures skip the grant entirely.
            game.screen.prefs.putBoolean("isFirstFail_Video", true);
            if (game.screen.addCoins(500) && game.screen.levelSelectCoinLabel != null) {
                game.screen.levelSelectCoinLabel.setText(game.screen.coins + "");
            }
        }
    }
}
