package com.tencent.portfolio.searchbox.searchfunc.util;

import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;

import java.util.ArrayList;

public class SearchFunctionResultUtil {
    /**
     * Returns the page count for results shown five per page, or 0 for a null or empty list.
     */
    public static int countResultPages(ArrayList<SearchFunctionItemData> list) {
        if (list == null || list.size() <= 0) {
            return 0;
        }
        int size = list.size();
        double exactPages = size / 5.0;
        if (size <= 5) {
            return 1;
        }
        int ceil = (int) Math.ceil(exactPages);
        // An exact multiple of five fills its last page: 10 items give 2 pages, 11 give 3, and 5
        // give 1 through the early return.
        return ceil;
    }
}
