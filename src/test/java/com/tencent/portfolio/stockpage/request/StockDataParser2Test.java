/*
 * Calls the A-share trade-detail parser on a comma-separated deal string and checks which deals it
 * keeps and in what order.
 */
package com.tencent.portfolio.stockpage.request;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A-share trade details: every "/"-separated deal of six or seven parts is kept, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class StockDataParser2Test {

    @Test
    public void dealsWithoutSideAreKept() {
        RealtimeLongHS stock = new RealtimeLongHS();
        MingXiData data = StockDataParser2.parseHsMingXi(
                "1/09:30:00/10.00/0.10/300/3000/B,2/09:30:03/10.02/0.12/200/2004", stock);

        assertEquals(2, data.deals.size());
        assertEquals("2", data.deals.get(0).sequence);
        assertEquals("10.02", data.deals.get(0).price);
        // The second deal has six parts and no side, so its side reads "0"; the first deal keeps
        // its "B".
        assertEquals("0", data.deals.get(0).side);
        assertEquals("B", data.deals.get(1).side);
    }
}
