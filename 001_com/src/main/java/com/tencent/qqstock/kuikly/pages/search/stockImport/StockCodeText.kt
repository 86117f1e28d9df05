/*
 * Sets up the stock-code text view by applying StockCodeTextAttr, built from the same item and
 * page; StockTypeBlock adds it last in the code row, after the optional icon.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

/** 股票代码文字 */
class StockCodeText(private val item: ImpoterStockItem, private val page: ImporterResultPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(StockCodeTextAttr(item, page))
    }
}
