/*
 * One-shot scene2d Action: act calls jumpPlayer through the owning listener's owner and returns
 * true, so it finishes after one run.
 */
package com.renriza;

import com.badlogic.gdx.scenes.scene2d.Action;

final class CountdownAction extends Action {

    private CountdownListener owner;

    CountdownAction(CountdownListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta) {
        owner.owner.jumpPlayer();
        return true;
    }
}
