/*
 * Lists the kinds of stock-pick entries; SearchStockPickItemData.getDisplayText switches on each
 * one.
 */
package com.tencent.portfolio.searchbox.data;

public enum SearchStockPickItemType {
    LYRIC_ITEM,
    RESEARCH_ITEM,
    STRATEGY_STOCK_ITEM,
    FORM_PICK_STOCK_ITEM,
    FUND_ITEM,
    POPULAR_THEMES_ITEM,
    STRATEGY_ITEM,
    SELF_STRATEGY_ITEM,
    FUNCTION_ITEM
}
