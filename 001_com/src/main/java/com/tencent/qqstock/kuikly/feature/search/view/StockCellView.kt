/*
 * Configures one result cell by attaching StockCellAttr for layout and content, and StockCellEvent
 * for tap and add handling.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class StockCellView(
    private val view: CSearchFundView,
    private val stock: SearchStock,
    private val index: Int,
    private val count: Int,
) : Function1<SearchStockCellView, Unit> {
    override fun invoke(cell: SearchStockCellView) {
        cell.attr(StockCellAttr(view, stock, index, count))
        // StockCellEvent takes count before index, while StockCellAttr takes index before count.
        // Keep each order, or the report positions and the divider rule get swapped values.
        cell.event(StockCellEvent(view, stock, count, index))
    }
}
