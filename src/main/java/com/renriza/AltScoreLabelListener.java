/*
 * On success, grants 500 coins through the shared screen and shows the new total in gameCoinLabel;
 * failure is ignored.
 */
package com.renriza;

import com.ad.ActionCallback;

final class AltScoreLabelListener implements ActionCallback {

    private ButtonClickListener game;

    AltScoreLabelListener(ButtonClickListener game) {
        this.game = game;
    }

    @Override
    public final void onSuccess() {
        game.screen.consumeFacebookShare(-1);
        // The label changes only when addCoins returns true and gameCoinLabel is non-null.
        if (game.screen.addCoins(500) && game.screen.gameCoinLabel != null) {
            game.screen.gameCoinLabel.setText(game.screen.coins + "");
        }
    }

    @Override
    public final void onFailure() {
        
    }
}
