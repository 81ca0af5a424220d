package com.renriza;

import com.ad.ActionCallback;

final class SetTextListenerB implements ActionCallback {

    private ButtonClickListener owner;

    SetTextListenerB(ButtonClickListener owner) {
        this.owner = owner;
    }

    /**
     * Grants 500 coins, unlocks car 1, closes the side panel and switches to car 1.
     */
    @Override
    public final void onSuccess() {
        if (owner.screen.addCoins(500) && owner.screen.mainCoinLabel != null) {
            owner.screen.mainCoinLabel.setText(owner.screen.coins + "");
        }

        owner.screen.unlockCar(1, true);

        if (owner.screen.sideGroup != null) {
            owner.screen.sideGroup.remove();
        }

        owner.screen.carIndex = 1;
        owner.screen.crashCar(owner.screen.carIndex);
    }

    /**
     * Failure still closes the side panel.
     */
    @Override
    public final void onFailure() {
        if (owner.screen.sideGroup != null) {
            owner.screen.sideGroup.remove();
        }
    }

}
