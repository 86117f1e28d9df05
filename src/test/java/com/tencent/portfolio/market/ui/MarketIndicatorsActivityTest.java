/*
 * Starts the indicators activity and records the pending request ID left by its first load. It
 * then marks market slot 0 open in the shared status and fires the HK timer task by name. A new
 * request ID in place of the first shows that another load was sent.
 */
package com.tencent.portfolio.market.ui;

import static org.junit.Assert.assertNotEquals;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.data.MarketsStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The all-indicator list of the Hong Kong market reloads its quotes when its refresh timer fires. */
@RunWith(RobolectricTestRunner.class)
public class MarketIndicatorsActivityTest {

    @Test
    public void theHongKongListReloadsOnItsTimerWhileTheMarketIsOpen() {
        BaseAppSetup.attach();
        ActivityController<MarketIndicatorsActivity> page = Robolectric.buildActivity(MarketIndicatorsActivity.class).setup();
        try {
            MarketIndicatorsActivity activity = page.get();
            int firstRequest = ReflectionHelpers.getField(activity, "pendingRequestId");
            // Slot 0 of the shared mMarketOpen array is set here, and nothing in finally resets
            // it.
            MarketsStatus.shared().mMarketOpen[0] = true;

            // taskNeedDeduce is called directly with the timer's task name, rather than waiting
            // for the timer to fire.
            activity.taskNeedDeduce("market_hk_all_indicator_timer_refresh");

            assertNotEquals(firstRequest, (int) ReflectionHelpers.getField(activity, "pendingRequestId"));
        } finally {
            page.pause().stop().destroy();
        }
    }
}
