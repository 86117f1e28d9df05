/*
 * Predicate that returns the cell's deleting flag, which StockCellBodyBlock uses to gate the
 * delete button.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class DeletingCondition(private val ctx: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.deleting
    }
}
