package com.tencent.portfolio.stockdetails.pushstockdetail.level2http;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.graphics.pankou.MingXiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The A-share Level-2 trade detail: records are read from the last to the first, and a record
 * without the direction field is still a deal, so the other deals are not lost.
 */
@RunWith(RobolectricTestRunner.class)
public class HSLevel2MingXiRequestTest {

    @Test
    public void recordWithoutDirectionKeepsTheDeals() {
        String body = "{\"code\":0,\"data\":{\"details\":["
                + "\"101/09:59:58/10.01/0/300/3003/B\","
                + "\"102/10:00:01/10.02/0/200/2004\"]}}";
        MingXiData data = (MingXiData) new HSLevel2MingXiRequest(null).inThreadParseResponseData(0, body);

        assertEquals(2, data.deals.size());
        assertEquals("102", data.deals.get(0).sequence);
        assertEquals("200", data.deals.get(0).volume);
        assertEquals("101", data.deals.get(1).sequence);
        assertEquals("B", data.deals.get(1).direction);
    }
}
