/*
 * Builds one cell: styling, a click event carrying stock, row and index, then leading, trailing
 * and content views.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

internal class HotStockCell(
    private val ctx: HotStocksView,
    private val stock: SearchHotStock,
    private val row: Int,
    private val index: Int,
    private val list: List<SearchHotStock>
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(HotStockCellAttr(ctx))
        it.event(HotStockCellEvent(stock, ctx, row ,index))
        it.View(HotStockCellLeading(stock, ctx))
        it.View(HotStockCellTrailing(ctx))
        it.View(StockItemContent(stock, ctx))
        // Divider only when index < list.size - 1: in a three-stock row, cells 0 and 1 get it,
        // cell 2 does not.
        it.vif(HasNextItem(index, list), RowDividerCondition(ctx))
    }
}
