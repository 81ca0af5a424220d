package com.renriza;

import com.ad.ActionCallback;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Runs RacingGame in a real LWJGL3 window (under Xvfb), with the desktop launcher's callback, and
 * drives it with input events on its stage from the test thread.
 */
final class GameDriver {
    static RacingGame game;
    static Thread appThread;
    static File prefsDir;
    /** Every onEvent id, onMessage and onError text the game sent. */
    static final List<String> calls = new CopyOnWriteArrayList<String>();
    /** Set by a test only: purchases answer paid. */
    static volatile boolean paid;

    static void start() throws Exception {
        if (prefsDir == null) {
            prefsDir = java.nio.file.Files.createTempDirectory("prefs").toFile();
        }
        final DesktopLauncher desktop = new DesktopLauncher();
        game = new RacingGame(new GameCallback() {
            public void onMessage(String ms) {
                calls.add("message " + ms);
                desktop.onMessage(ms);
            }

            public void onEvent(int what, ActionCallback callback) {
                calls.add("event " + what);
                if (paid && (what == 22 || what == 23)) {
                    callback.onSuccess();
                } else {
                    desktop.onEvent(what, callback);
                }
            }

            public void onError(String error) {
                calls.add("error " + error);
                desktop.onError(error);
            }
        });
        Gdx.app = null;
        appThread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(960, 720);
            config.setPreferencesConfig(prefsDir.getPath(), Files.FileType.Absolute);
            new Lwjgl3Application(game, config);
        });
        appThread.start();
        waitFor(() -> game.state.equals("main"));
        menuIn();
        // The first main menu of a day shows the sign-in reward; a tap closes it.
        if (game.signInGroup != null) {
            tap("signShow");
        }
    }

    /** Waits until the main-menu buttons have flown in. */
    static void menuIn() throws Exception {
        waitFor(() -> RacingGame.stage.getRoot().findActor("btnQuit").getActions().isEmpty());
    }

    /** Ends the app as a quit would, and waits for its window to close. */
    static void stop() throws Exception {
        Gdx.app.exit();
        appThread.join(20000);
    }

    /** Runs on the render thread and returns its result. */
    static <T> T run(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        Gdx.app.postRunnable(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!(Gdx.app != null && run(condition))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            run(() -> true);
        }
    }

    static Actor find(String name) throws Exception {
        return run(() -> RacingGame.stage.getRoot().findActor(name));
    }

    /** Presses and releases the screen at the middle of the named actor, as a finger would. */
    static void tap(String name) throws Exception {
        Actor actor = find(name);
        assertTrue(name, actor != null);
        press(actor, true);
        press(actor, false);
        frames(2);
    }

    static void press(Actor actor, boolean down) throws Exception {
        run(() -> {
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            RacingGame.stage.stageToScreenCoordinates(at);
            return down ? RacingGame.stage.touchDown((int) at.x, (int) at.y, 0, 0)
                    : RacingGame.stage.touchUp((int) at.x, (int) at.y, 0, 0);
        });
    }

    static void key(int keycode) throws Exception {
        run(() -> RacingGame.stage.keyDown(keycode) | RacingGame.stage.keyUp(keycode));
    }

    /** Switches screens the way the game does and waits until the new one is built. */
    static void show(String screen) throws Exception {
        run(() -> {
            game.switchScreen(screen);
            return true;
        });
        waitFor(() -> game.state.equals(screen) && (!screen.equals("game") || game.pauseGroup != null));
        if (screen.equals("main")) {
            menuIn();
        }
        frames(2);
    }
}
