/*
 * Scene2d action that makes the player jump through the owning listener's game.
 */
package com.renriza;

import com.badlogic.gdx.scenes.scene2d.Action;

final class DelayedRetryAction extends Action {

    private CountdownListener2 parent;

    DelayedRetryAction(CountdownListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final boolean act(float delta) {
        parent.game.jumpPlayer();
        // Returning true ends the action after its first call.
        return true;
    }
}
