package com.tencent.portfolio.news2.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.PortfolioNewsResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The portfolio news page: a reply whose hot-spot info is null still gives the portfolio news
 * reply with its news and paging flag.
 */
@RunWith(RobolectricTestRunner.class)
public class CStockDetailSNPNewsRequestTest {

    @Test
    public void aNullHotSpotInfoKeepsThePortfolioReply() {
        CStockDetailSNPNewsRequest request = new CStockDetailSNPNewsRequest(null);
        request.mRequestData = new TPAsyncRequest.AsyncRequestStruct();
        request.setRequestType(8);
        Object parsed = request.inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA,
                "{\"data\":{\"data\":[{\"id\":\"n1\"}],\"hot_spot_info\":null},\"has_next\":\"1\"}");

        assertTrue(String.valueOf(parsed), parsed instanceof PortfolioNewsResp);
        assertEquals("n1", ((PortfolioNewsResp) parsed).newsList.get(0).newsID);
        assertTrue(((PortfolioNewsResp) parsed).hasMore);
    }
}
