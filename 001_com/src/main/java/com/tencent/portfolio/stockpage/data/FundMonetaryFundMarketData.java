/*
 * Adds to HangqingStockData two lists of MonetaryFundMarketItem and an update-time string. Unlike
 * the sibling fund classes it does not itself declare Serializable.
 */
package com.tencent.portfolio.stockpage.data;

import java.util.ArrayList;

public class FundMonetaryFundMarketData extends HangqingStockData {

    public ArrayList<MonetaryFundMarketItem> jjMarketItems;
    public ArrayList<MonetaryFundMarketItem> hs300MarketItems;
    public String mUpdateTime;

    public FundMonetaryFundMarketData() {
        super();

        // Capacity 200 only avoids regrowth; both lists start empty and mUpdateTime stays null
        // until set.
        jjMarketItems = new ArrayList<>(200);
        hs300MarketItems = new ArrayList<>(200);
    }

    @Override
    public String toString() {
        return "FundMonetaryFundMarketData{" +
                "jjMarketItems=" + jjMarketItems +
                ", hs300MarketItems=" + hs300MarketItems +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                '}';
    }
}
