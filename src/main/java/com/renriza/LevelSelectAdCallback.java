/*
 * Receives the result of the event-13 request sent from level select. Success adds 500 coins and
 * refreshes levelSelectCoinLabel if present. Failure grants 500 only while the shared
 * isFirstFail_Video flag is still unset, and then sets it.
 */
package com.renriza;

import com.ad.ActionCallback;

final class LevelSelectAdCallback implements ActionCallback {
	private ButtonClickListener owner;

	LevelSelectAdCallback(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess() {
		if (owner.screen.addCoins(500)) {
			if (owner.screen.levelSelectCoinLabel != null) {
				owner.screen.levelSelectCoinLabel.setText("" + owner.screen.coins);
			}
		}
	}

	@Override
	public final void onFailure() {
		if (!owner.screen.prefs.getBoolean("isFirstFail_Video", false)) {
			owner.screen.prefs.putBoolean("isFirstFail_Video", true);
			if (owner.screen.addCoins(500)) {
				if (owner.screen.levelSelectCoinLabel != null) {
					owner.screen.levelSelectCoinLabel.setText("" + owner.screen.coins);
				}
			}
		}
	}
}
