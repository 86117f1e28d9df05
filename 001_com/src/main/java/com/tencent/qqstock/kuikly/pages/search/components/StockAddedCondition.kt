/*
 * Reads isAdded from the cell's stock; a null stock throws, so the stock must be set first.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class StockAddedCondition(private val ctx: SearchStockCellView): ()->Boolean {
    override fun invoke(): Boolean = ctx.attr.stock!!.isAdded
}
