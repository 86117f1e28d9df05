/*
 * Checks that ListDataRequest reads a stock's "before" block under todayYingkui into a
 * DayProfitLossData keyed by stock code. The buy amount 10.7 and sell amount 2.5 must keep their
 * fractional parts.
 */
package com.tencent.portfolio.profitloss2.request;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.profitloss2.data.CompositeData;
import com.tencent.portfolio.profitloss2.data.DayProfitLossData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The previous day's buy and sell amounts keep their fractional part.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDataRequestTest {

    @Test
    public void yesterdaysAmountsKeepTheirCents() {
        // Read as integers, 10.7 would become 10 and 2.5 would become 2; the 1e-9 tolerance
        // catches any such loss.
        String reply = "{\"code\":0,\"data\":{\"todayYingkui\":{\"sh600000\":"
                + "{\"before\":{\"buy_amount\":10.7,\"sell_amount\":2.5,\"stock_count\":100}}}}}";
        CompositeData data = (CompositeData) new ListDataRequest(null, "g1", "hs")
                .inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);

        DayProfitLossData day = (DayProfitLossData) data.itemMap.get("sh600000");
        assertEquals(10.7, day.mYesterdayBuyMoney, 1e-9);
        assertEquals(2.5, day.mYesterdaySellMoney, 1e-9);
    }
}
