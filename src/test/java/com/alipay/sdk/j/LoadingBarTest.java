/*
 * Robolectric test that builds a with an activity, the text Paying and false, then calls a. It
 * requires c to be showing, with an ImageView that has a drawable and an animation, followed by a
 * TextView with that text. After b, c must no longer be showing.
 */
package com.alipay.sdk.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingBarTest {
    @Test
    public void barShowsTextAndSpinningIconThenIsDismissed() {
        a owner = new a(Robolectric.buildActivity(Activity.class).setup().get(), "Paying", false);
        owner.a();
        // Idling the main looper runs the work posted to it, so the checks below see its result.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(owner.c.isShowing());
        ViewGroup bar = (ViewGroup) ((ViewGroup) owner.c.findViewById(android.R.id.content)).getChildAt(0);
        ImageView icon = (ImageView) bar.getChildAt(0);
        assertNotNull(icon.getDrawable());
        assertNotNull(icon.getAnimation());
        assertEquals("Paying", ((TextView) bar.getChildAt(1)).getText().toString());

        owner.b();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(owner.c.isShowing());
    }
}
