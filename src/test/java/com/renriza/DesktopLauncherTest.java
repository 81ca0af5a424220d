/*
 * Starts DesktopLauncher.main on a background thread and polls the libGDX statics until the first
 * frame has rendered. It then checks the running game through GameDriver's render-thread helpers.
 * Each test first gets a fresh home directory and cleared Gdx statics, so it waits for its own
 * launch and not a previous one.
 */
package com.renriza;

import com.ad.ActionCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;

import static org.junit.Assert.*;

/** The desktop start: a window with the loading image, then the main menu; billing answers unpaid. */
public class DesktopLauncherTest {

    @Before
    public void freshHome() throws Exception {
        // A new temp directory as user.home keeps anything stored under the home directory from
        // carrying over between tests.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Gdx.app = null;
        Gdx.graphics = null;
    }

    @Test
    public void d1StartsTheGameInAWindowWithItsOwnCallback() throws Exception {
        Thread app = new Thread(() -> DesktopLauncher.main(new String[0]));
        app.start();
        // A frame id of at least 1 means one frame has rendered.
        while (Gdx.app == null || Gdx.graphics == null || Gdx.graphics.getFrameId() < 1) {
            Thread.sleep(10);
        }
        RacingGame game = (RacingGame) Gdx.app.getApplicationListener();
        assertEquals(960, Gdx.graphics.getWidth());
        assertTrue(RacingGame.assets.isLoaded("loading.psv", Texture.class));
        GameDriver.game = game;
        GameDriver.waitFor(() -> game.state.equals("main"));

        StringBuilder answers = new StringBuilder();
        ActionCallback callback = new ActionCallback() {
            public void onSuccess() {
                answers.append("success ");
            }

            public void onFailure() {
                answers.append("failure ");
            }
        };
        game.platform.onEvent(22, callback);
        game.platform.onEvent(23, callback);
        game.platform.onEvent(7, callback);
        game.platform.onEvent(24, callback);
        // Ids 22 and 23 both answer failure, and events 7 and 24 together add just one success.
        assertEquals("failure failure success ", answers.toString());
        Gdx.app.exit();
        app.join(20000);
    }

    @Test
    public void g01ClosingWhileStillLoadingShutsDownCleanly() throws Exception {
        Throwable[] failure = new Throwable[1];
        Thread app = new Thread(() -> DesktopLauncher.main(new String[0]));
        app.setUncaughtExceptionHandler((thread, error) -> failure[0] = error);
        app.start();
        while (Gdx.app == null || Gdx.graphics == null || Gdx.graphics.getFrameId() < 1) {
            Thread.sleep(10);
        }
        // Exit is requested on the render thread right after the first frame, while state is still
        // empty. The app thread must then end within 20 seconds with no uncaught error.
        assertEquals("", GameDriver.run(() -> {
            Gdx.app.exit();
            return ((RacingGame) Gdx.app.getApplicationListener()).state;
        }));
        app.join(20000);
        assertFalse(app.isAlive());
        assertNull(failure[0]);
    }
}
