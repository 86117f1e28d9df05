/*
 * Sets up the stock-name text view by applying StockNameTextAttr, built from the item and page it
 * was given.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextView

/** 股票名称文字 */
class StockNameText(private val item: ImpoterStockItem, private val page: ImporterResultPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(StockNameTextAttr(item, page))
    }
}
