/*
 * Timer task that simulates a press on the screen's right control by handing
 * ButtonClickListener.touchDown a fresh InputEvent targeted at it, at (0, 0) with pointer 0.
 */
package com.renriza;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Timer.Task;

final class TouchDownTask extends Task {

    private ButtonClickListener owner;

    TouchDownTask(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        InputEvent event = new InputEvent();
        event.setTarget(owner.screen.rightControl);
        owner.touchDown(event, 0f, 0f, 0, 0);
    }
}
