package com.tencent.portfolio.stockdetails.block;

import java.util.ArrayList;

/**
 * Stock list response model
 */
public class HsPtStockListInfo {
    /**
     * These are null rather than empty when the response has no entries.
     */
    public ArrayList<HsPtStockFilter> filters;   // Filtering options list
    public ArrayList<HsPtStockItem> stocks;      // List of stocks
}
