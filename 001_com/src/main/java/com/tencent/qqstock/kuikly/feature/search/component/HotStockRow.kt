/*
 * Fills one row: row styling, one HotStockCell per stock in list order, then the horizontal line.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

internal class HotStockRow(
    private val list: List<SearchHotStock>,
    private val ctx: HotStocksView,
    private val row: Int
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(HotStockRowAttr(ctx))
        // Each cell receives the whole list to tell whether it is last.
        list.forEachIndexed { index, stock ->
            it.View(HotStockCell(ctx, stock, row, index, list))
        }
        it.View(HotStockLine(ctx))
    }
}
