/*
 * Configures one stock cell from a loop item. StockCellAttrConfigurer gets the stock, index and
 * count for layout and the divider rule. StockCellEventConfigurer gets only the stock and index
 * for its click and report handlers.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class StockCellConfigurer(
    private val ctx: CSearchFundView, private val stock: SearchStock, private val index: Int, private val count: Int
) : (SearchStockCellView) -> Unit {
    override fun invoke(view: SearchStockCellView): Unit {
        view.attr(StockCellAttrConfigurer(ctx, stock, index, count))

        view.event(StockCellEventConfigurer(ctx, stock, index))
    }
}
