/*
 * Checks that AdManager answers each purchase with onFailure unless RechargeCenter.payNextOrder
 * was called first. That payment counts for only the one purchase after it.
 */
package com.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.m4399.operate.control.recharge.RechargeCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeListenerTest {
    @Test
    public void rechargeIsUnpaidUnlessTheTestPays() {
        AdManager manager = AdManager.getInstance();
        manager.init(Robolectric.buildActivity(Activity.class).setup().get());
        final List<String> heard = new ArrayList<String>();
        ActionCallback callback = new ActionCallback() {
            public void onSuccess() {
                heard.add("paid");
            }

            public void onFailure() {
                heard.add("unpaid");
            }
        };

        manager.onPurchase(22, callback);
        // Trace: id 22 fails, payNextOrder makes the first 23 succeed, and the repeated 23 fails
        // again.
        RechargeCenter.payNextOrder();
        manager.onPurchase(23, callback);
        manager.onPurchase(23, callback);
        assertEquals(Arrays.asList("unpaid", "paid", "unpaid"), heard);
    }
}
