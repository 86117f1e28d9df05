/*
 * Predicate that is true only when the cell's stock code starts with the lowercase prefix "jj",
 * since startsWith is case-sensitive.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellJjCodeCheck(private val ctx: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        // The stock must already be set, or !! throws NullPointerException.
        val stock = ctx.attr.stock!!
        return stock.stockCode.startsWith("jj")
    }
}
