/*
 * Starts the game, changes coins, score, level stars, cars, reset props and the sound setting,
 * stops it and starts it again. GameDriver keeps prefsDir across starts, so the second run reads
 * the same preferences.
 */
package com.renriza;

import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

import static com.renriza.GameDriver.*;
import static org.junit.Assert.*;

/** What the player earned is there again after the game is closed and started anew. */
public class GamePersistenceTest {

    @Test
    public void g15ProgressSurvivesARestart() throws Exception {
        start();
        run(() -> {
            game.addCoins(1234);
            game.trySetScore(4);
            game.trySetLevelStar(3, 2);
            game.unlockCar(2, true);
            game.setCarIndex(2);
            game.addResetProps(3);
            return true;
        });
        tap("btnSound");
        int coins = game.coins;
        stop();

        start();
        assertEquals(coins, game.coins);
        // trySetScore(4) shows up as maxUnlockedLevel 4 after the restart.
        assertEquals(4, game.maxUnlockedLevel);
        assertEquals(3, game.resetProps);
        assertEquals(2, game.carIndex);
        assertTrue(game.prefs.getBoolean("CarType2"));
        assertTrue(run(() -> game.soundButton.region.getTexture() == RacingGame.assets.get("btnSound.psv", Texture.class)));
        show("level_select");
        assertEquals(2, game.prefs.getInteger("levelStar3"));
        stop();
    }
}
