/*
 * Sets up one stock cell: SearchStockCellAttrInit gets both index and count, for the divider,
 * while SearchStockCellEventInit gets only the index, which the add report uses.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class SearchStockCellInit(
    private val view: CSearchFundView,
    private val stock: SearchStock,
    private val index: Int,
    private val count: Int): (SearchStockCellView) -> Unit {
    override fun invoke(it: SearchStockCellView) {
        it.attr(SearchStockCellAttrInit(view, stock, index, count))
        it.event(SearchStockCellEventInit(view, stock, index))
    }
}
