/*
 * Purchase callback that adds 500 coins and refreshes the main coin label when addCoins returns
 * true and the label exists; failure does nothing.
 */
package com.renriza;

import com.ad.ActionCallback;

final class SetTextListenerE implements ActionCallback {

    private ButtonClickListener owner;

    SetTextListenerE(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        if (owner.screen.addCoins(500) && owner.screen.mainCoinLabel != null) {
            owner.screen.mainCoinLabel.setText(owner.screen.coins + "");
        }
    }

    @Override
    public void onFailure() {}

}
