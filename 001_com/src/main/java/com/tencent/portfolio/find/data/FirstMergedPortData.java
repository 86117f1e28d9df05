/*
 * Pairs a mixed list of items with a list of TradeData; both lists start empty.
 */
package com.tencent.portfolio.find.data;

import java.util.ArrayList;

public class FirstMergedPortData {
    public ArrayList<Object> items;
    public ArrayList<TradeData> trades;

    public FirstMergedPortData() {
        this.items = new ArrayList();
        this.trades = new ArrayList();
    }
}
