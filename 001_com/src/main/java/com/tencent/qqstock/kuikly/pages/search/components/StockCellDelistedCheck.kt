/*
 * Predicate that is true only when the cell's stock status equals "D".
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellDelistedCheck(private val ctx: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        // Precondition: the stock must be set before this check runs, or !! throws
        // NullPointerException.
        val stock = ctx.attr.stock!!
        return stock.status == "D"
    }
}
