/*
 * Receives the result of the event-22 shop coin request. Success credits 5000 coins and refreshes
 * mainCoinLabel. Both outcomes close the shop group when one exists.
 */
package com.renriza;

import com.ad.ActionCallback;

final class ShopAdCallback implements ActionCallback {
	private ButtonClickListener owner;

	ShopAdCallback(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess() {
		if (owner.screen.addCoins(5000)) {
			if (owner.screen.mainCoinLabel != null) {
				owner.screen.mainCoinLabel.setText("" + owner.screen.coins);
			}
		}
		if (owner.screen.shopGroup != null) {
			owner.screen.shopGroup.remove();
		}
	}

	@Override
	public final void onFailure() {
		if (owner.screen.shopGroup != null) {
			owner.screen.shopGroup.remove();
		}
	}
}
