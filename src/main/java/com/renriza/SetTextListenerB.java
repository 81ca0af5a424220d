/*
 * Purchase callback that applies a grant to the screen: coins with the main label, unlocking and
 * selecting car 1, and closing the shop panel on either outcome.
 */
package com.renriza;

import com.ad.ActionCallback;

final class SetTextListenerB implements ActionCallback {

    private ButtonClickListener owner;

    SetTextListenerB(ButtonClickListener owner) {
        this.owner = owner;
    }

    /**
     * Grants 500 coins, unlocks car 1, closes the shop panel and switches to car 1.
     */
    @Override
    public final void onSuccess() {
        // The label is refreshed only if addCoins reports true and the main label exists; the
        // unlock and car switch below run regardless.
        if (owner.screen.addCoins(500) && owner.screen.mainCoinLabel != null) {
            owner.screen.mainCoinLabel.setText(owner.screen.coins + "");
        }

        owner.screen.unlockCar(1, true);

        if (owner.screen.shopGroup != null) {
            owner.screen.shopGroup.remove();
        }

        // carIndex is set before changeCar so the stored index and the displayed car agree.
        owner.screen.carIndex = 1;
        owner.screen.changeCar(owner.screen.carIndex);
    }

    /**
     * Failure still closes the shop panel.
     */
    @Override
    public final void onFailure() {
        if (owner.screen.shopGroup != null) {
            owner.screen.shopGroup.remove();
        }
    }

}
