/*
 * Purchase callback that adds 500 coins and refreshes the in-game coin label when addCoins returns
 * true and the label exists; failure does nothing.
 */
package com.renriza;

import com.ad.ActionCallback;

final class SetTextListenerC implements ActionCallback {

    private ButtonClickListener owner;

    SetTextListenerC(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        if (owner.screen.addCoins(500) && owner.screen.gameCoinLabel != null) {
            owner.screen.gameCoinLabel.setText(owner.screen.coins + "");
        }
    }

    @Override
    public void onFailure() {}

}
