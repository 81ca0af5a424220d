/*
 * Purchase callback that adds 500 coins and shows the new total on the level-select label, but
 * only when addCoins returns true and that label exists.
 */
package com.renriza;

import com.ad.ActionCallback;

final class SetTextListenerA implements ActionCallback {

    private ButtonClickListener owner;

    SetTextListenerA(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        if (owner.screen.addCoins(500) && owner.screen.levelSelectCoinLabel != null) {
            owner.screen.levelSelectCoinLabel.setText(owner.screen.coins + "");
        }
    }

    @Override
    public void onFailure() {}

}
