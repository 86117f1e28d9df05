/*
 * Bundles a fund-flow list item, created empty, with total, buy and sell counts and a rank.
 */
package com.tencent.portfolio.market.cyb;

import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

public class CYBHeaderFundData {
    public HSFundListItem fundListItem;
    public int totalCount;
    public int buyCount;
    public int sellCount;
    public int rank;

    public CYBHeaderFundData() {
        this.fundListItem = new HSFundListItem();
    }
}
