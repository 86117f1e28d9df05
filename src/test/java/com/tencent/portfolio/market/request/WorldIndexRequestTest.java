/*
 * Builds reply JSON by hand and passes it straight to the request's parser, then checks the item
 * info that comes back.
 */
package com.tencent.portfolio.market.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The global indices tab: the reply's common indices stand apart, the others are grouped by
 * continent in the tab's order (America, Europe, Asia, other), an empty continent leaving no
 * group; a refused reply gives no data.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldIndexRequestTest {

    /**
     * Builds one index object from a name, with code c_ plus that name, a fixed price and change,
     * and state O.
     */
    private static String index(String name) {
        return "{\"name\":\"" + name + "\",\"code\":\"c_" + name + "\",\"zxj\":\"100.0\",\"zdf\":\"1.0\",\"state\":\"O\"}";
    }

    @Test
    public void theIndicesAreGroupedByContinent() {
        // Dow goes under common. Asia gets two indices, America one and Europe none, and asia
        // comes before america in the JSON.
        String reply = "{\"code\":0,\"data\":{\"common\":[" + index("Dow") + "],\"asia\":[" + index("Nikkei") + "," + index("Kospi") + "],"
                + "\"america\":[" + index("Nasdaq") + "],\"europe\":[]}}";
        CNewStockData.CHQItemInfo info = (CNewStockData.CHQItemInfo) new WorldIndexRequest(null)
                .inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);

        assertEquals("Dow", info.mQQIndexList.indexList.get(0).name);
        // Europe's array is empty and there is no other key, so two groups remain: America first,
        // then Asia.
        assertEquals(2, info.mContinentsIndexList.size());
        assertEquals("Nasdaq", info.mContinentsIndexList.get(0).indexList.get(0).name);
        // Entry 1 of the Asia group is Kospi, the second item of the asia array, so order within a
        // continent follows the reply.
        assertEquals("Kospi", info.mContinentsIndexList.get(1).indexList.get(1).name);
        // The JSON's state field is stored as status.
        assertEquals("O", info.mContinentsIndexList.get(1).indexList.get(1).status);
    }

    @Test
    public void aRefusedReplyGivesNoData() {
        assertNull(new WorldIndexRequest(null).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":-1,\"data\":{}}"));
        // The first reply has a code other than 0, and the second has code 0 but no data object;
        // both give null.
        assertNull(new WorldIndexRequest(null).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, "{\"code\":0}"));
    }
}
