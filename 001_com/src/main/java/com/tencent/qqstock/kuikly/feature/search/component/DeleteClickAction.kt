/*
 * Forwards a delete click to the cell's deleteClickHandler, passing the current stock.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class DeleteClickAction(private val ctx: SearchStockCellView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The click parameters are unused, and nothing happens if the stock or the handler is
        // null.
        ctx.attr.stock?.let { stock ->
            ctx.event.deleteClickHandler?.invoke(stock)
        }
    }
}
