package com.tencent.portfolio.market.request;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The hot-stock rank list: a reply whose rank list is empty gives an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class CHotBangDetailListRequestTest {

    @Test
    public void anEmptyRankListGivesAnEmptyList() {
        Object parsed = new CHotBangDetailListRequest(null).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA,
                "{\"code\":0,\"data\":{\"rankResult\":[],\"rankTime\":\"2024-01-02 10:00\"}}");

        assertEquals(0, ((List<?>) parsed).size());
    }
}
