/*
 * Passes hand-built JSON replies straight to the request's parsing method, with no network call.
 * It checks the list of groups returned for a good reply and the null returned for a bad code. The
 * request is built with null as its only argument because only the parser runs.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.portfolio.stockdetails.finance.FinanceListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The A-share finance summary: each report group's first row is its header (title and period),
 * the rows after it are the group's items; a failing reply code gives no list.
 */
@RunWith(RobolectricTestRunner.class)
public class CPortfolioHSFinanceRequestTest {

    @Test
    @SuppressWarnings("unchecked")
    public void reportGroupsBecomeHeadedLists() {
        // Two groups under data.cwbb. Each row is a pair of one-element arrays, name first and
        // value second. The first group has a header row and two items; the second has a header
        // row and one item.
        String body = "{\"code\":\"0\",\"data\":{\"cwbb\":["
                + "[[[\"Income\"],[\"2024-09-30\"]],[[\"Revenue\"],[\"1.2B\"]],[[\"Net profit\"],[\"300M\"]]],"
                + "[[[\"Balance\"],[\"2024-09-30\"]],[[\"Total assets\"],[\"9.9B\"]]]"
                + "]}}";
        // The parser's result is cast to the list, which is an unchecked cast; the method-level
        // suppression covers it.
        ArrayList<FinanceListItem> groups = (ArrayList<FinanceListItem>)
                new CPortfolioHSFinanceRequest(null).inThreadParseResponseData(0, body);

        assertEquals(2, groups.size());
        assertEquals("Income", groups.get(0).getTitleName());
        assertEquals("2024-09-30", groups.get(0).getTitleContent());
        // Two items, not three, because the header row is not counted in the item list.
        assertEquals(2, groups.get(0).getListContent().size());
        assertEquals("Net profit", groups.get(0).getListContent().get(1).getContentName());
        assertEquals("300M", groups.get(0).getListContent().get(1).getContentDetail());
        assertEquals("Total assets", groups.get(1).getListContent().get(0).getContentName());

        // A reply made of only a non-"0" code, with no data key at all, gives null.
        assertNull(new CPortfolioHSFinanceRequest(null).inThreadParseResponseData(0, "{\"code\":\"-1\"}"));
    }
}
