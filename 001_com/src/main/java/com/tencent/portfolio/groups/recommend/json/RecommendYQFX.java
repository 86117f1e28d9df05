/*
 * Wraps a single NewsStockInfo in its hot_stock_detail field.
 */
package com.tencent.portfolio.groups.recommend.json;

public class RecommendYQFX {
    public NewsStockInfo hot_stock_detail;
}
