/*
 * One page of past deals, plus whether the server reports more pages.
 */
package com.tencent.portfolio.match.data;

import java.util.ArrayList;
import java.util.List;

public class HistoryDealData {
    public List<HistoryInfoData> deals;
    public boolean hasMore;

    /**
     * Starts with an empty list and no more pages, so the parser can add deals directly.
     */
    public HistoryDealData() {
        deals = new ArrayList<>();
        hasMore = false;
    }
}
