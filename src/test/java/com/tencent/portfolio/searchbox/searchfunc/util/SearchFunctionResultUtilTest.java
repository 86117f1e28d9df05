/*
 * Checks that countResultPages reports two pages for ten results, at five results to a page.
 */
package com.tencent.portfolio.searchbox.searchfunc.util;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class SearchFunctionResultUtilTest {

    @Test
    public void tenResultsFillTwoPagesOfFive() {
        // Ten null entries: only the list's length is given, and 10 / 5 = 2 pages.
        ArrayList<SearchFunctionItemData> results = new ArrayList<>(Collections.nCopies(10, (SearchFunctionItemData) null));
        assertEquals(2, SearchFunctionResultUtil.countResultPages(results));
    }
}
