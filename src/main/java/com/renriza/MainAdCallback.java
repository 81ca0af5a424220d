/*
 * Receives the result of the event-15 request sent from the main screen. Success adds 500 coins
 * and updates mainCoinLabel. Failure gives a single 500-coin grant, gated by the shared
 * isFirstFail_Video flag.
 */
package com.renriza;

import com.ad.ActionCallback;

final class MainAdCallback implements ActionCallback {
	private ButtonClickListener owner;

	MainAdCallback(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess() {
		if (owner.screen.addCoins(500)) {
			if (owner.screen.mainCoinLabel != null) {
				owner.screen.mainCoinLabel.setText("" + owner.screen.coins);
			}
		}
	}

	@Override
	public final void onFailure() {
		if (!owner.screen.prefs.getBoolean("isFirstFail_Video", false)) {
			owner.screen.prefs.putBoolean("isFirstFail_Video", true);
			if (owner.screen.addCoins(500)) {
				if (owner.screen.mainCoinLabel != null) {
					owner.screen.mainCoinLabel.setText("" + owner.screen.coins);
				}
			}
		}
	}
}
