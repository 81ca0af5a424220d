/*
 * Real-window tests of the main menu that share one game from GameDriver.start and run in name
 * order. g03 returns to car 0 and g12 clears the paid flag, so the tests after them start from a
 * known state. g14 quits the app, so it must stay last.
 */
package com.renriza;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.Calendar;

import static com.renriza.GameDriver.*;
import static org.junit.Assert.*;

/** The main menu in a real window: start, cars, buying, shop, sign-in, quit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMenuTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Test
    public void g01StartLoadsEveryAssetThenMainMenuWithMusic() throws Exception {
        // Start must have loaded the music, the number atlas and the last level button with
        // nothing left queued. The music volume has to rise above 0 within 30 frames.
        assertTrue(run(() -> RacingGame.assets.isLoaded("sndBg.ogg") && RacingGame.assets.isLoaded("number.atlas")
                && RacingGame.assets.isLoaded("levelBtn60.psv", Texture.class) && RacingGame.assets.getQueuedAssets() == 0));
        assertTrue(run(() -> game.bgMusic.isPlaying()));
        frames(30);
        assertTrue(run(() -> game.musicVolume > 0));
    }

    @Test
    public void g02MainMenuShowsCarArrowsAndSoundToggle() throws Exception {
        show("main");
        // The menu car's body has two joints. Car 0 has no left arrow, and car 1 is unowned, so
        // its buy button shows.
        assertEquals(2, (int) run(() -> game.hero.body.getJointList().size));
        assertEquals(Integer.toString(game.coins), run(() -> game.mainCoinLabel.getText().toString()));
        assertFalse(find("btnLeft").isVisible());
        tap("btnRight");
        assertEquals(1, game.carIndex);
        assertTrue(find("btnBuy1").isVisible());
        tap("btnLeft");
        assertEquals(0, game.carIndex);
        assertFalse(find("btnBuy0").isVisible());
        tap("btnSound");
        assertTrue(game.prefs.getBoolean("mute"));
        tap("btnSound");
        assertFalse(game.prefs.getBoolean("mute"));
    }

    @Test
    public void g03BuyingACarCostsCoinsOrShowsThePrompt() throws Exception {
        show("main");
        tap("btnRight");
        tap("btnBuy1");
        assertNotNull(game.dialogGroup);
        Label prompt = run(() -> (Label) game.dialogGroup.getChildren().get(1));
        assertEquals("需要 30000 金币", prompt.getText().toString());
        tap("btnNo");
        // btnNo closes the prompt, sets dialogGroup back to null and buys nothing.
        assertNull(game.dialogGroup);
        assertFalse(game.prefs.getBoolean("CarType1", false));

        run(() -> game.addCoins(30000));
        int coins = game.coins;
        tap("btnBuy1");
        assertTrue(game.prefs.getBoolean("CarType1"));
        assertEquals(coins - 30000, game.coins);
        assertEquals(coins - 30000, game.prefs.getInteger("coin"));

        tap("btnRight");
        run(() -> game.addCoins(30000));
        // Car 2 is not owned, so with enough coins btnStart buys it and saves it as the current
        // car. The two left taps return to car 0.
        tap("btnStart");
        assertTrue(game.prefs.getBoolean("CarType2"));
        assertEquals(2, game.prefs.getInteger("curCarIndex"));
        tap("btnLeft");
        tap("btnLeft");
    }

    @Test
    public void g04StartWithAnOwnedCarDrivesOffToLevelSelect() throws Exception {
        show("main");
        // Every level cleared: level select opens on its last page.
        run(() -> game.maxUnlockedLevel = 60);
        tap("btnStart");
        // btnStart sets finishing, hides the menu buttons' group within 5 frames and drives the
        // car right until level select opens on tier 3, with frame3 at x 0.
        assertTrue(game.finishing);
        frames(5);
        assertFalse(find("btnStart").getParent().isVisible());
        float x = run(() -> game.hero.getX());
        frames(20);
        assertTrue(run(() -> game.hero.getX()) > x);
        waitFor(() -> game.state.equals("level_select"));
        assertEquals(3, game.difficultyTier);
        assertEquals(0f, run(() -> game.frame3.getX()), 0f);
    }

    @Test
    public void g12ShopPurchasesAreUnpaidUnlessBillingSaysPaid() throws Exception {
        show("main");
        int coins = game.coins;
        tap("btnShop");
        Group shop = game.shopGroup;
        tap("btnShop_buyCoin");
        // Without the paid flag, the coin purchase sends event 22, closes the shop and adds
        // nothing.
        assertTrue(calls.contains("event 22"));
        assertNull(shop.getParent());
        assertEquals(coins, game.coins);

        paid = true;
        tap("btnShop");
        tap("btnShop_buyCoin");
        // With paid set, GameDriver answers 22 and 23 with success. Coins add 5000, and the car
        // pack adds 500 more, unlocks car 1 and selects it.
        assertEquals(coins + 5000, game.coins);
        tap("btnShop");
        tap("btnShop_buyCar");
        assertTrue(calls.contains("event 23"));
        assertEquals(coins + 5500, game.coins);
        assertTrue(game.prefs.getBoolean("CarType1"));
        assertEquals(1, game.carIndex);
        paid = false;
    }

    @Test
    public void g13DailySignInPaysOnceADayAndCarOneOnDaySeven() throws Exception {
        // The first main menu of the day paid signDay 1.
        assertEquals(1, game.prefs.getInteger("signDay"));
        // signTime holds the day of the year of the last sign-in, and the success text reaches the
        // platform through onError.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), game.prefs.getInteger("signTime"));
        assertTrue(calls.contains("error 签到成功！"));
        show("main");
        assertEquals(1, game.prefs.getInteger("signDay"));

        // Clearing signTime and setting signDay to 6 makes the next main menu pay day 7, which
        // grants car 1.
        run(() -> {
            game.prefs.putInteger("signTime", 0);
            game.prefs.remove("CarType1");
            game.signDay = 6;
            return true;
        });
        show("main");
        assertEquals(7, game.signDay);
        assertTrue(game.prefs.getBoolean("CarType1"));
        Actor mask = find("signShow");
        assertNotNull(mask);
        tap("signShow");
        assertNull(mask.getStage());
    }

    @Test
    public void g14QuitAsksThePlatformAndExits() throws Exception {
        show("main");
        // Pressed and released directly rather than tapped, because tap waits for two more frames
        // and the app is expected to exit.
        press(find("btnQuit"), true);
        press(find("btnQuit"), false);
        assertTrue(calls.contains("event 24"));
        appThread.join(20000);
        assertFalse(appThread.isAlive());
    }
}
