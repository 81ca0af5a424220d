/*
 * Timer task that puts all three page groups back at the origin, hides the previous button and
 * shows the next one, restoring the unshifted page layout.
 */
package com.renriza;

import com.badlogic.gdx.utils.Timer.Task;

final class LayoutResetTask extends Task {

    private ButtonClickListener owner;

    LayoutResetTask(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.screen.prevButton.setVisible(false);
        owner.screen.nextButton.setVisible(true);
        owner.screen.pageGroup1.setPosition(0f, 0f);
        owner.screen.pageGroup2.setPosition(0f, 0f);
        owner.screen.pageGroup3.setPosition(0f, 0f);
    }
}
