/*
 * A scene2d action that calls jumpPlayer once; returning true from act ends it immediately.
 */
package com.renriza;

import com.badlogic.gdx.scenes.scene2d.Action;

final class DelayedReviveAction extends Action {
	private ReviveAdCallback owner;

	DelayedReviveAction(ReviveAdCallback owner) {
		this.owner = owner;
	}

	@Override
	public final boolean act(float delta) {
		owner.owner.jumpPlayer();
		return true;
	}
}
