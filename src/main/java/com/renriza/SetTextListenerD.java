/*
 * Purchase callback whose success grants 500 coins, updating the in-game coin label only if
 * addCoins succeeded and that label is present.
 */
package com.renriza;

import com.ad.ActionCallback;

final class SetTextListenerD implements ActionCallback {

    private ButtonClickListener owner;

    SetTextListenerD(ButtonClickListener owner) {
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
