/*
 * Timer task that makes both navigation buttons visible and places the first, second and third
 * page groups at x 120, -120 and 0, all with y 0.
 */
package com.renriza;

import com.badlogic.gdx.utils.Timer.Task;

final class LayoutShowTask extends Task {

    private ButtonClickListener owner;

    LayoutShowTask(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.screen.prevButton.setVisible(true);
        owner.screen.nextButton.setVisible(true);
        owner.screen.pageGroup1.setPosition(120f, 0f);
        owner.screen.pageGroup2.setPosition(-120f, 0f);
        owner.screen.pageGroup3.setPosition(0f, 0f);
    }
}
