/*
 * Feeds a two-fund JSON reply through the list request's parse step, then reads the fund cache
 * that step fills and checks the fields of both funds. The second fund carries only three fields,
 * so a sparse entry is covered too.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fund list's cache: a reply the list request parses is saved, and read back it gives the same
 * funds.
 */
@RunWith(RobolectricTestRunner.class)
public class TenPayDataManagerTest {

    @Test
    public void aSavedFundListReadsBackWithItsFunds() {
        // The app context is attached before the request and the manager are used.
        BaseAppSetup.attach();
        String reply = "{\"retcode\":0,\"ret_num\":2,\"Array\":[{\"fund_brief_name\":\"Growth Fund\","
                + "\"fund_code\":\"000001\",\"one_day_profit\":\"12\",\"one_month_profit\":\"523\","
                + "\"seven_day_profit\":\"45\",\"spid\":\"sp-1\",\"type\":\"2\"},"
                + "{\"fund_brief_name\":\"Bond Fund\",\"fund_code\":\"000002\",\"one_month_profit\":\"-31\"}]}";

        // The request is built with a null argument and its parse is called directly on this
        // thread with 0 as the first argument, so nothing is sent; the reply string alone is what
        // the cache read next should hold.
        new TenPayListRequest(null).inThreadParseResponseData(0, reply);
        TenPayDataSet cached = TenPayDataManager.INSTANCE.getTenPayData();

        // The reply gives ret_num 2 and two Array entries, and the cached items list must hold
        // both in the same order.
        assertEquals(2, cached.items.size());
        TenPayData fund = cached.items.get(0);
        assertEquals("Growth Fund", fund.fundBriefName);
        assertEquals("000001", fund.fundCode);
        assertEquals("12", fund.oneDayProfit);
        assertEquals("523", fund.oneMonthProfit);
        assertEquals("45", fund.sevenDayProfit);
        assertEquals("sp-1", fund.spid);
        assertEquals("2", fund.type);
        TenPayData second = cached.items.get(1);
        assertEquals("Bond Fund", second.fundBriefName);
        assertEquals("000002", second.fundCode);
        assertEquals("-31", second.oneMonthProfit);
    }
}
