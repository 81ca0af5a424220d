package com.renriza;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Calendar;

/**
 * Ends one main-menu button's fly-in. Once the last button is in, the daily sign-in reward is
 * given if today's has not been claimed, and its panel shows until a tap closes it.
 */
final class EntryAnimAction extends Action {
    private RacingGame game;
    private int index;
    private int lastIndex;

    EntryAnimAction(RacingGame game, int index, int lastIndex) {
        this.game = game;
        this.index = index;
        this.lastIndex = lastIndex;
    }

    @Override
    public final boolean act(float delta) {
        if (index == lastIndex && game.prefs.getInteger("signTime", 0)
                != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            game.claimDailyReward();
            Texture mask = RacingGame.assets.get("disableMask.psv", Texture.class);
            Texture panel = RacingGame.assets.get("Daily_Login.psv", Texture.class);
            game.signInGroup = new Group();
            // Cancels the root offset of the main menu, like mainGroup.
            game.signInGroup.setPosition(-RacingGame.stage.getRoot().getX(), -RacingGame.stage.getRoot().getY());
            RacingGame.stage.addActor(game.signInGroup);
            SpriteActor signShow = new SpriteActor("signShow", (1920.0f - mask.getWidth()) / 2.0f,
                    (1440.0f - mask.getHeight()) / 2.0f, new TextureRegion(mask));
            signShow.setAlpha(0.75f);
            signShow.addListener(RacingGame.buttonListener);
            game.signInGroup.addActor(signShow);
            SpriteActor background = new SpriteActor("", (1920.0f - panel.getWidth()) / 2.0f,
                    (1440.0f - panel.getHeight()) / 2.0f, new TextureRegion(panel));
            background.setTouchable(Touchable.disabled);
            game.signInGroup.addActor(background);
        }
        return true;
    }
}
