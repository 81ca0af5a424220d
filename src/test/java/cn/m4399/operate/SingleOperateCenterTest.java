/*
 * Robolectric tests of the operate center singleton and the device record it fills. They check the
 * device JSON built from the config and the activity, check that getInstance returns a new object
 * after destroy or after the activity is destroyed, and check that the update calls report nothing
 * to do. Config and center state are process-wide, so each test builds its own config or init
 * before asserting.
 */
package cn.m4399.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;

import cn.m4399.operate.device.Device;
import cn.m4399.operate.model.callback.Callbacks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleOperateCenterTest {
    /**
     * JUnit makes a new test object for every test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void initFillsDeviceFromConfigAndStore() throws Exception {
        OperateCenterConfig config = new OperateCenterConfig.Builder(activity).setDebugEnabled(true)
                .setGameKey("key1").setGameName("game").build();
        assertEquals(activity.getApplicationContext(), config.getAppContext());
        SingleOperateCenter.getInstance().init(activity, null);
        // UID is set before Device.init, and the JSON must still carry it afterwards.
        Device.getInstance().setProperty("UID", "42");
        Device.getInstance().init(activity);

        JSONObject json = new JSONObject(Device.getInstance().getJsonWithUid());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The resolution is written as width*height in pixels, so 480 by 800 gives the value
        // 480*800.
        assertEquals(screen.widthPixels + "*" + screen.heightPixels, json.getString("SCREEN_RESOLUTION"));
        assertEquals("key1", json.getString("GAME_KEY"));
        assertEquals(activity.getPackageName(), json.getString("BID"));
        // DEBUG is stored as the string true, not as a JSON boolean.
        assertEquals("true", json.getString("DEBUG"));
        assertEquals("42", json.getString("UID"));
    }

    @Test
    public void destroyStartsFreshAlsoWhenActivityIsDestroyed() {
        SingleOperateCenter first = SingleOperateCenter.getInstance();
        first.init(activity, null);
        first.destroy();
        SingleOperateCenter second = SingleOperateCenter.getInstance();
        assertNotSame(first, second);

        // The controller is kept so the activity can be destroyed later; destroying it alone,
        // without a destroy call on the center, must drop the instance.
        ActivityController<Activity> watched = Robolectric.buildActivity(Activity.class).setup();
        second.init(watched.get(), null);
        watched.destroy();
        assertNotSame(second, SingleOperateCenter.getInstance());
    }

    @Test
    public void updateFindsNothingAndAutoUpdateForbidsManualCheck() {
        new OperateCenterConfig.Builder(activity).build();
        SingleOperateCenter center = SingleOperateCenter.getInstance();
        center.init(activity, null);
        final List<String> heard = new ArrayList<String>();
        Callbacks.OnCheckFinishedListener check = hasUpdate -> heard.add("update " + hasUpdate);

        // With no update available, the check reports false, the download reports false, and the
        // install starts no activity.
        center.doCheck(activity, check);
        center.doDownload(activity, downloaded -> heard.add("downloaded " + downloaded));
        center.doInstall(activity);
        // Once auto-update is on, a manual check must not call the listener at all, so heard keeps
        // only two entries.
        Device.getInstance().getGameInfo().setAutoUpdate(true);
        center.doCheck(activity, check);

        assertEquals(Arrays.asList("update false", "downloaded false"), heard);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
