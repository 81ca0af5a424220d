/*
 * Robolectric tests of AndroidLauncher with ShadowAndroidGraphics. One checks that setup makes
 * RacingGame the listener, sets the config and device game info, and puts a GLSurfaceView in the
 * app container. The other checks how the launcher answers the game's events, errors and messages.
 */
package com.renriza.monstertruck;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.ad.ActionCallback;
import com.renriza.RacingGame;
import com.zjyd.cqsc.m4399.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.device.Device;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    @Test
    public void a1StartsTheGameInTheAppContainer() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        assertTrue(launcher.listener instanceof RacingGame);
        assertEquals("YOUR_GAME_KEY", OperateCenterConfig.getConfig().getGameKey());
        assertNotNull(Device.getInstance().getGameInfo());
        ViewGroup app = launcher.findViewById(R.id.app);
        assertTrue(app.getChildAt(0) instanceof GLSurfaceView);
        // Driving the activity through pause, stop and destroy fails the test if teardown throws.
        controller.pause().stop().destroy();
    }

    @Test
    public void a2EventsGoThroughAdManagerToTheGamesCallback() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        final List<String> heard = new ArrayList<String>();
        ActionCallback callback = new ActionCallback() {
            public void onSuccess() {
                heard.add("success");
            }

            public void onFailure() {
                heard.add("failure");
            }
        };
        // Event 22 answers failure and 24 answers success, in call order.
        launcher.onEvent(22, callback);
        launcher.onEvent(24, callback);
        assertEquals(Arrays.asList("failure", "success"), heard);

        // onError shows its text as a toast, and onMessage writes its text as the first log under
        // tag AndroidLauncher.
        launcher.onError("签到成功！");
        assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
        launcher.onMessage("Start_Level_0_car_0");
        assertEquals("Start_Level_0_car_0", ShadowLog.getLogsForTag("AndroidLauncher").get(0).msg);
    }
}
