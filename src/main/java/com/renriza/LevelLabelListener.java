/*
 * On success, grants 500 coins through the shared screen and shows the new total in mainCoinLabel;
 * failure is ignored.
 */
package com.renriza;

import com.ad.ActionCallback;

final class LevelLabelListener implements ActionCallback {

    private ButtonClickListener game;

    LevelLabelListener(ButtonClickListener game) {
        this.game = game;
    }

    @Override
    public final void onSuccess() {
        game.screen.consumeFacebookShare(-1);
        // The label changes only when addCoins returns true and mainCoinLabel is non-null.
        if (game.screen.addCoins(500) && game.screen.mainCoinLabel != null) {
            game.screen.mainCoinLabel.setText(game.screen.coins + "");
        }
    }

    @Override
    public final void onFailure() {
        
    }
}
