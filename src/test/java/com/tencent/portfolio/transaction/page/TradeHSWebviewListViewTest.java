package com.tencent.portfolio.transaction.page;

import android.app.Activity;

import com.tencent.portfolio.shdynamic.cache.CacheUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The HS trade web view collects the trade tab's timings from the memory cache for its page.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeHSWebviewListViewTest {

    @After
    public void tearDown() {
        CacheUtils.putMemoryCache("switchTradeTabTime", null);
    }

    @Test
    public void emptyCachedTimingIsSkipped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeHSWebviewListView view = new TradeHSWebviewListView(activity);
        CacheUtils.putMemoryCache("switchTradeTabTime", "");
        view.collectPerformanceData();
    }
}
