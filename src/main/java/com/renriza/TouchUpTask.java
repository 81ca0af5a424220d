/*
 * Timer task that simulates releasing the screen's right control, passing
 * ButtonClickListener.touchUp a new InputEvent aimed at it at (0, 0), pointer 0.
 */
package com.renriza;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Timer.Task;

final class TouchUpTask extends Task {

    private ButtonClickListener owner;

    TouchUpTask(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        InputEvent event = new InputEvent();
        event.setTarget(owner.screen.rightControl);
        owner.touchUp(event, 0f, 0f, 0, 0);
    }
}
