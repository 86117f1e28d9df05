/*
 * Parses a special-ads reply directly through inThreadParseResponseData and checks the resulting
 * CStockDetailPromotionBigEventBean. The news entry must land in promotionList, and the null time
 * must leave lastBigEventTime at 0.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stock page's special ads reply: a reply whose last big-event time is JSON null keeps the
 * sections parsed before it.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDetailSpecialAdsRequestTest {

    @Test
    public void nullLastBigEventTimeKeepsParsedSections() {
        String body = "{\"code\":\"0\",\"data\":{"
                + "\"news\":[{\"id\":\"n1\",\"title\":\"业绩说明会\",\"type\":1}],"
                + "\"lastbigeventtime\":null}}";
        // Both callbacks are empty because the parse result is read straight from the call's
        // return value.
        TPAsyncRequest.TPAsyncRequestCallback callback = new TPAsyncRequest.TPAsyncRequestCallback() {
            @Override
            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct struct) {
            }

            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct struct) {
            }
        };
        CStockDetailPromotionBigEventBean bean = (CStockDetailPromotionBigEventBean)
                new StockDetailSpecialAdsRequest(callback).inThreadParseResponseData(0, body);

        assertEquals(1, bean.promotionList.size());
        assertEquals("业绩说明会", bean.promotionList.get(0).title);
        // 0L is the default of the long field, so the null left it unset instead of being stored
        // as a time.
        assertEquals(0L, bean.lastBigEventTime);
    }
}
