/*
 * Builds the row inside the cell body. It applies RowStyle, then adds RowNodeOne, RowNodeTwo and
 * the hold-percent area as children, in that order.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class StockRowBlock(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(RowStyle())
        it.View(RowNodeOne(ctx))
        it.View(RowNodeTwo(ctx))
        it.View(HoldPercentBlock(ctx))
    }
}
