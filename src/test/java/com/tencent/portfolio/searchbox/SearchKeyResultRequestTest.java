/*
 * Checks how SearchKeyResultRequest turns a search reply into a SearchResultData. The parse step
 * is called directly on reply text, with no network. The cases cover each section, the stock code
 * format, rows with too few fields, null news rows, a failing code, empty arrays and a null reply.
 */
package com.tencent.portfolio.searchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.TPAsyncRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The search box's answer to a typed key: the reply's stocks, sectors, funds and news become the
 * result sections the search page lists; a US index keeps the dot its code needs; a failed reply
 * gives empty sections.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyResultRequestTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    /**
     * Calls the request's in-thread parse with ONLINE_DATA and the raw reply. The request is built
     * with null, and the result is cast to SearchResultData.
     */
    private static SearchResultData parse(String reply) {
        return (SearchResultData) new SearchKeyResultRequest(null).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);
    }

    @Test
    public void theReplyBecomesTheSearchPagesSections() {
        SearchResultData result = parse("{\"code\":0,\"data\":{"
                + "\"stock\":[[\"sh\",\"600000\",\"Bank\",\"Pudong Bank\",\"GP-A\"],[\"us\",\"IXIC\",\"Nasdaq\",\"NASDAQ\",\"ZS\"],[\"sz\",\"000001\"]],"
                + "\"sector\":[[\"pt\",\"01801780\",\"Banks\",\"Banks\",\"BK\"]],"
                + "\"fund\":[[\"jj\",\"000001\",\"Growth\",\"Growth\",\"JJ\"]],"
                + "\"news\":{\"news_list\":[{\"news_id\":\"n1\",\"news_title\":\"Bank results\",\"hit_search\":[\"Bank\"]},null],\"has_next\":1},"
                + "\"ipoFlag\":true}}");
        // the entry with too few fields is left out
        assertEquals(2, result.stockList.size());
        assertEquals("Bank", result.stockList.get(0).mStockName);
        assertEquals("sh600000", result.stockList.get(0).getStockCodeStr());
        assertEquals("Pudong Bank", result.stockList.get(0).getStockNameEnglish());
        // The exchange prefix and code are joined as "us.IXIC" for the US index, while "sh" and
        // "600000" join with no separator.
        assertEquals("us.IXIC", result.stockList.get(1).getStockCodeStr());
        assertEquals("Banks", result.plateList.get(0).mStockName);
        // Fund rows join the same way: "jj" and "000001" give "jj000001".
        assertEquals("jj000001", result.fundList.get(0).getStockCodeStr());
        assertEquals("Bank results", result.newsListData.items.get(0).title);
        assertEquals("Bank", result.newsListData.items.get(0).tags.get(0));
        // a null row keeps its place
        assertNull(result.newsListData.items.get(1));
        assertTrue(result.ipoFlag);
        // The reply has no stock-pick section, so that list stays null.
        assertNull(result.stockPickList);
    }

    @Test
    public void aFailedOrEmptyReplyGivesNoSections() {
        // A code of -1 still yields a result object, but its sections stay null even though data
        // carries a stock row.
        SearchResultData failed = parse("{\"code\":-1,\"data\":{\"stock\":[[\"sh\",\"600000\",\"Bank\",\"B\",\"GP-A\"]]}}");
        assertNotNull(failed);
        assertNull(failed.stockList);
        // Empty arrays give null lists rather than empty ones, and ipoFlag is false when the reply
        // leaves it out.
        SearchResultData empty = parse("{\"code\":0,\"data\":{\"stock\":[],\"fund\":[]}}");
        assertNull(empty.stockList);
        assertNull(empty.fundList);
        assertFalse(empty.ipoFlag);
        // A null reply gives no result object at all.
        assertNull(parse(null));
    }
}
