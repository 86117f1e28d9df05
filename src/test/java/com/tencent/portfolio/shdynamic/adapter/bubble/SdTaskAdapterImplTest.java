/*
 * Runs SdTaskAdapterImpl.runTaskInContainer on an activity whose content is a bare FrameLayout.
 * The params give a bubble text, show_arrow "0" and a Double safeOffsetY of 20.5. The test checks
 * that the callback never rejects and that one child view is added to the root. The main looper is
 * idled first so that work posted to it runs before the checks.
 */
package com.tencent.portfolio.shdynamic.adapter.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.sd.SdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A dynamic page's guide bubble: a page that gives the bubble's offset as a decimal number (as
 * its script numbers arrive) gets its bubble, and the app does not crash.
 */
@RunWith(RobolectricTestRunner.class)
public class SdTaskAdapterImplTest {

    @Test
    public void aBubbleWithADecimalOffsetIsShown() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        HashMap<String, Object> params = new HashMap<>();
        params.put("pop_text", "Tap here to add a stock");
        params.put("show_arrow", "0");
        // A Double rather than an Integer or a String.
        params.put("safeOffsetY", 20.5);
        // A one-element array lets the anonymous callback set the flag, because a captured local
        // variable must be effectively final.
        final boolean[] rejected = {false};
        new SdTaskAdapterImpl().runTaskInContainer(activity, root, root, params, new SdCallback() {
            @Override
            public void resolve(Object value) {
            }

            @Override
            public void reject(Object error) {
                rejected[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(rejected[0]);
        assertEquals(1, root.getChildCount());
    }
}
