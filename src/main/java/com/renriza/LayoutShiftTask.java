/*
 * Timer task that shows the previous button and moves the page groups to x 240, 0 and -240; the
 * next button's visibility is left unchanged.
 */
package com.renriza;

import com.badlogic.gdx.utils.Timer.Task;

final class LayoutShiftTask extends Task {

    private ButtonClickListener owner;

    LayoutShiftTask(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.screen.prevButton.setVisible(true);
        owner.screen.pageGroup1.setPosition(240f, 0f);
        owner.screen.pageGroup2.setPosition(0f, 0f);
        owner.screen.pageGroup3.setPosition(-240f, 0f);
    }
}
