/*
 * Receives the result of the event-14 request made while a game dialog is open. Success spends one
 * star, as btnReset does, and disables the reset button when none are left. It then schedules
 * jumpPlayer through a 0.05 s delay action. Failure gives the one-time 500-coin grant gated by
 * isFirstFail_Video and refreshes gameCoinLabel.
 */
package com.renriza;

import com.ad.ActionCallback;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class ReviveAdCallback implements ActionCallback {
	final ButtonClickListener owner;

	ReviveAdCallback(ButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess() {
		this.owner.screen.starCount--;
		if (this.owner.screen.starCount <= 0) {
			this.owner.screen.resetButton.visible = false;
			this.owner.screen.resetButton.removeListener(RacingGame.buttonListener);
			this.owner.screen.resetButton.addAction(Actions.alpha(0.0f, 0.3f));
		}
		// The delay and DelayedReviveAction are queued on resetButton, so they advance as that
		// actor's actions update.
		this.owner.screen.resetButton.addAction(Actions.sequence(Actions.delay(0.05f), new DelayedReviveAction(this)));
	}

	@Override
	public final void onFailure() {
		if (!this.owner.screen.prefs.getBoolean("isFirstFail_Video", false)) {
			this.owner.screen.prefs.putBoolean("isFirstFail_Video", true);
			if (this.owner.screen.addCoins(500)) {
				if (this.owner.screen.gameCoinLabel != null) {
					this.owner.screen.gameCoinLabel.setText("" + this.owner.screen.coins);
				}
			}
		}
	}
}
