/*
 * Real-window tests that share one RacingGame, started by GameDriver in @BeforeClass and run in
 * name order. Each test inherits the coins, preferences and screen the earlier ones left. Most
 * tests set state on the render thread through run, switch screens with play or show, drive the
 * stage with taps, presses and keys, and then read fields of game. The last test quits with the
 * back key, so it has to stay last by name.
 */
package com.renriza;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static com.renriza.GameDriver.*;
import static org.junit.Assert.*;

/** Level select and levels in a real window: building, driving, reset, tutorial, finish, pause, keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameLevelTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    /**
     * Sets the tutorial flag and the zero-based level on the render thread before the switch
     * builds the game screen. With the flag false, level 0 is played instead, as g08 shows.
     */
    static void play(int level, boolean tutorialDone) throws Exception {
        run(() -> {
            game.prefs.putBoolean("isCompleteCourse", tutorialDone);
            game.level = level;
            return true;
        });
        show("game");
    }

    /** Moves the car and its tires by dx metres. */
    static void moveCar(float dx) throws Exception {
        run(() -> {
            Array<Body> bodies = new Array<Body>();
            RacingGame.world.getBodies(bodies);
            for (Body body : bodies) {
                SpriteActor actor = (SpriteActor) body.getUserData();
                if (actor == game.hero || actor.getName().startsWith("tire")) {
                    // Bodies are also lifted by 1 in y. Every body's user data must be a
                    // SpriteActor with a name, or the cast or startsWith fails.
                    body.setTransform(body.getPosition().x + dx, body.getPosition().y + 1, body.getAngle());
                }
            }
            return true;
        });
    }

    /** Actors of that name on the first page: a locked level has its button and its lock. */
    static int count(String name) {
        int n = 0;
        for (Actor actor : game.frame1.getChildren()) {
            if (actor.getName().equals(name)) n++;
        }
        return n;
    }

    @Test
    public void g05LevelSelectShowsProgressStarsLocksAndPages() throws Exception {
        run(() -> {
            // Level 0 gets 2 saved stars, only level 1 is unlocked, and tier 1 is the first page.
            game.prefs.putInteger("levelStar0", 2);
            game.maxUnlockedLevel = 1;
            game.difficultyTier = 1;
            return true;
        });
        show("level_select");
        for (int n = 0; n < 60; n++) {
            assertNotNull(find("level_" + n));
        }
        // Level 0 shows its 2 saved stars and an empty slot; level 2 is locked.
        Texture star = RacingGame.assets.get("star.psv", Texture.class);
        assertEquals(2, (int) run(() -> {
            int n = 0;
            for (Actor actor : game.frame1.getChildren()) {
                if (actor instanceof SpriteActor && ((SpriteActor) actor).region.getTexture() == star) n++;
            }
            return n;
        }));
        // A locked level adds a lock actor under the same name, so level 1 counts one actor and
        // level 2 counts two.
        int[] named = run(() -> new int[] {count("level_1"), count("level_2")});
        assertEquals(1, named[0]);
        assertEquals(2, named[1]);
        assertEquals(Color.GRAY, find("level_2").getColor());
        assertEquals(Color.WHITE, find("level_1").getColor());
        // Level select has no car: the arrow keys change nothing there.
        key(Input.Keys.RIGHT);
        // btnNext moves to tier 2 and slides frame2 to x 0; btnPrev slides frame1 back to x 0.
        tap("btnNext");
        assertEquals(2, game.difficultyTier);
        waitFor(() -> game.frame2.getX() == 0 && game.prevButton.isVisible());
        tap("btnPrev");
        waitFor(() -> game.frame1.getX() == 0 && game.nextButton.isVisible());
        assertEquals(Integer.toString(game.coins), run(() -> game.levelSelectCoinLabel.getText().toString()));
        tap("btnBack");
        waitFor(() -> game.state.equals("main"));
        show("level_select");
        // With the tutorial marked done, tapping level 1 opens level 1 itself rather than the
        // tutorial.
        run(() -> game.prefs.putBoolean("isCompleteCourse", true));
        tap("level_1");
        waitFor(() -> game.state.equals("game"));
        assertEquals(1, game.level);
    }

    @Test
    public void g06LevelsBuildAndTheCarDrives() throws Exception {
        run(() -> {
            game.prefs.putBoolean("isCompleteCourse", true);
            game.level = 3;
            game.switchScreen("game");
            return true;
        });
        // The loading label must show LOADING... first, and a non-null pauseGroup then marks the
        // game screen as built.
        waitFor(() -> game.loadingLabel.getText().toString().equals("LOADING..."));
        waitFor(() -> game.state.equals("game") && game.pauseGroup != null);
        assertEquals(1, (int) run(() -> game.curLevelGroup.getChildren().size));
        // Sixty frames let the car settle before its start x is read. Holding controlRight for 120
        // frames must move it more than 20 units.
        frames(60);
        float x = run(() -> game.hero.getX());
        press(find("controlRight"), true);
        assertTrue(game.accelerating);
        frames(120);
        press(find("controlRight"), false);
        assertFalse(game.accelerating);
        assertTrue(run(() -> game.hero.getX()) > x + 20);
        // The camera follows the car, and level 4's wheel hangs on its spring anchor.
        assertTrue(run(() -> RacingGame.stage.getRoot().getX()) < 0);
        assertEquals(1, (int) run(() -> ((SpriteActor) RacingGame.stage.getRoot().findActor("wheel")).body.getJointList().size));
        run(() -> RacingGame.stage.keyDown(Input.Keys.LEFT));
        assertTrue(game.reversing);
        run(() -> RacingGame.stage.keyUp(Input.Keys.LEFT));
        assertFalse(game.reversing);

        play(44, true);
        // Level 45 is built from map pieces over 6 segments, the finish at the end.
        assertTrue(find("finish").getX() > 5 * 1920);
        assertEquals(2, (int) run(() -> game.curLevelGroup.getChildren().size));
    }

    @Test
    public void g07ResetSpendsAPropThenCoinsAndDropsStars() throws Exception {
        play(2, true);
        // With one reset prop, the first reset spends it, leaves coins alone and drops stars to 1.
        // The second reset costs 500 coins, drops stars to 0 and hides the reset button.
        run(() -> game.addResetProps(1));
        int coins = game.coins;
        tap("btnReset");
        assertEquals(0, game.resetProps);
        assertEquals(1, game.starCount);
        assertEquals(coins, game.coins);
        tap("btnReset");
        assertEquals(coins - 500, game.coins);
        assertEquals(0, game.starCount);
        assertFalse(game.resetButton.visible);
        // Restart plays the level again at once, with its stars back.
        tap("btnRestart");
        waitFor(() -> game.state.equals("game") && game.pauseGroup != null);
        assertEquals(2, game.starCount);
        assertEquals(2, game.level);

        play(2, true);
        // Leaving 100 coins, less than the 500 a reset costs, makes reset keep both stars and open
        // a prompt. The prompt's font must hold every Chinese glyph it uses.
        run(() -> game.addCoins(-game.coins + 100));
        tap("btnReset");
        assertEquals(2, game.starCount);
        Label prompt = run(() -> (Label) game.dialogGroup.getChildren().get(1));
        assertEquals("需要 500 金币", run(() -> prompt.getText().toString()));
        for (char c : "需要金币".toCharArray()) {
            assertTrue(prompt.getStyle().font.getData().hasGlyph(c));
        }
        tap("btnNo");
        run(() -> game.addCoins(5000));
    }

    @Test
    public void g08TutorialRunsOnTheFirstLevelUntilCompleted() throws Exception {
        play(5, false);
        // The tutorial is not done, so asking for level 5 plays level 0, with the car's body
        // starting at about 3.5 radians.
        assertEquals(0, game.level);
        assertEquals(3.5f, run(() -> game.hero.body.getAngle()), 0.2f);
        tap("btnReset_Course");
        assertNotNull(find("btnGameVideo_Course"));
        int coins = game.coins;
        // The tutorial video button pays 500 coins and marks the tutorial complete, so level 5
        // then plays as asked.
        tap("btnGameVideo_Course");
        assertEquals(coins + 500, game.coins);
        assertTrue(game.prefs.getBoolean("isCompleteCourse"));
        run(() -> {
            game.level = 5;
            return true;
        });
        show("game");
        assertEquals(5, game.level);
    }

    @Test
    public void g09FinishShowsThePanelSavesAndNextPlaysTheNextLevel() throws Exception {
        run(() -> game.prefs.putInteger("score", 6));
        play(6, true);
        int coins = game.coins;
        frames(30);
        // Shifts the car by the difference between its x and (7680 - 900) / 32 = 211.875, so
        // holding right reaches the finish.
        moveCar(run(() -> (7680 - 900) / 32f - game.hero.body.getPosition().x));
        press(find("controlRight"), true);
        waitFor(() -> game.gameOverGroup.isVisible());
        press(find("controlRight"), false);
        // The finish pays 300 coins and saves them, saves three stars for level 6, and raises
        // score from 6 to 7. Level stays 6 until btnNextLevel, and after that level and
        // maxUnlockedLevel are both 7.
        assertEquals(coins + 300, game.coins);
        assertEquals(coins + 300, game.prefs.getInteger("coin"));
        assertEquals(3, game.prefs.getInteger("levelStar6"));
        assertEquals(7, game.prefs.getInteger("score"));
        assertEquals(6, game.level);
        frames(60);
        assertTrue(run(() -> game.gameOverGroup.findActor("btnNextLevel").isVisible()));
        tap("btnNextLevel");
        waitFor(() -> game.state.equals("game") && game.pauseGroup != null && !game.gameOverGroup.isVisible());
        assertEquals(7, game.level);
        assertEquals(7, game.maxUnlockedLevel);
    }

    @Test
    public void g10PauseResumeSoundAndQuit() throws Exception {
        play(3, true);
        tap("btnPause");
        assertTrue(game.paused);
        assertTrue(game.pauseGroup.isVisible());
        // The mute preference may start either way, so the toggle is checked against its earlier
        // value.
        boolean mute = game.prefs.getBoolean("mute", false);
        tap("btnSound");
        assertEquals(!mute, game.prefs.getBoolean("mute"));
        tap("btnResume");
        assertFalse(game.paused);
        assertFalse(game.pauseGroup.isVisible());
        tap("btnPause");
        tap("btnQuit");
        waitFor(() -> game.state.equals("level_select"));
    }

    @Test
    public void g11KeysStepBackAndSwitchTheDisplay() throws Exception {
        key(Input.Keys.ENTER);
        assertTrue(run(() -> Gdx.graphics.isFullscreen()));
        key(Input.Keys.ESCAPE);
        assertFalse(run(() -> Gdx.graphics.isFullscreen()));

        play(1, true);
        // Back steps from the game to level select and then to the main menu. There it sends event
        // 24 and the app thread ends, which is why this test runs last.
        key(Input.Keys.BACK);
        waitFor(() -> game.state.equals("level_select"));
        key(Input.Keys.BACK);
        waitFor(() -> game.state.equals("main"));
        key(Input.Keys.BACK);
        assertTrue(calls.contains("event 24"));
        appThread.join(20000);
        assertFalse(appThread.isAlive());
    }
}
