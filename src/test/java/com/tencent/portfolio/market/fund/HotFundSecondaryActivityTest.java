/*
 * Starts the hot-fund activity and reads its private refresh handler by reflection. It checks that
 * a message with what 0 is queued while the page is up, and that none is left once the page is
 * paused, stopped and destroyed.
 */
package com.tencent.portfolio.market.fund;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The hot-fund page reloads itself every 15 seconds while it is open; closing it ends that cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class HotFundSecondaryActivityTest {

    @Test
    public void closingThePageStopsItsAutoRefresh() {
        BaseAppSetup.attach();
        ActivityController<HotFundSecondaryActivity> page = Robolectric.buildActivity(HotFundSecondaryActivity.class).setup();
        Handler refresh = ReflectionHelpers.getField(page.get(), "refreshHandler");
        // Message 0 is the pending reload that setup leaves queued.
        assertTrue(refresh.hasMessages(0));

        page.pause().stop().destroy();

        // A message still queued here would fire after the page is gone.
        assertFalse(refresh.hasMessages(0));
    }
}
