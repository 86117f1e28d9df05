package com.tencent.portfolio.stockdetails.block;

/**
 * Filtering information
 */
public class HsPtStockFilter {
    /**
     * This is the raw "type" code from the response, and it is 0 when absent.
     */
    public int type;        // Filter type
    public String name;     // Name
    public int count;       // Count
}
