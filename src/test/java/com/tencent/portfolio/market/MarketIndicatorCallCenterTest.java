/*
 * Plants a request unit by reflection under tag 3 in the call center's table. It then reports a
 * failure for that tag that is flagged as coming from the cache, and cancels the same tag. The
 * delegate's counter shows the failure reached it once, and reaching the assertion shows that the
 * cancel after that failure did not throw.
 */
package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.MarketAllIndicatorRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * A request whose cached result failed can still be cancelled by its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketIndicatorCallCenterTest {

    @SuppressWarnings("unchecked")
    @Test
    public void cancellingAfterACachedFailureDoesNotThrow() throws Exception {
        MarketIndicatorCallCenter center = new MarketIndicatorCallCenter();
        // A one-element array lets the anonymous delegate increase a count that the test reads
        // afterwards, since a captured local must be effectively final.
        final int[] failures = {0};
        // RequestUnit is an inner class, so it is created through the center instance.
        MarketIndicatorCallCenter.RequestUnit unit = center.new RequestUnit();
        unit.request = new MarketAllIndicatorRequest(center);
        unit.delegate = new MarketIndicatorCallCenter.BaseMarketIndicatorDelegate() {
            @Override
            public void onIndicatorDataCompleted(Object obj, String responseDataStr) {
            }

            @Override
            public void onIndicatorDataFailed(int retCode, int requestCode) {
                failures[0]++;
            }
        };
        // the unit a market request leaves under its tag
        Field units = MarketIndicatorCallCenter.class.getDeclaredField("requestUnits");
        // requestUnits is private, so it is opened by reflection and the unit is put at key 3, the
        // same tag the failure and the cancel use below.
        units.setAccessible(true);
        ((SparseArray<MarketIndicatorCallCenter.RequestUnit>) units.get(center)).put(3, unit);

        TPAsyncRequest.AsyncRequestStruct cached = new TPAsyncRequest.AsyncRequestStruct();
        cached.reqTag = 3;
        // oriCache marks the failure as one for a cached result, which is the case this test
        // covers.
        cached.oriCache = true;
        cached.reqHashCode = 573898758; // marketRequestCode
        center.onReqeustFailed(cached);
        center.cancelRequest(3);

        // One delegate call in total after both the failure and the cancel.
        assertEquals(1, failures[0]);
    }
}
