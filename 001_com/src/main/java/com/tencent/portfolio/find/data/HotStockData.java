/*
 * Holds two separate hot-stock lists, one for falling and one for rising stocks.
 */
package com.tencent.portfolio.find.data;

import java.util.ArrayList;

public class HotStockData {
    public ArrayList<HotStockItem> fallingStocks = new ArrayList<>();
    public ArrayList<HotStockItem> risingStocks = new ArrayList<>();
}
