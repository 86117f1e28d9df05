/*
 * Condition that reads the cell's deleting attribute each time it is evaluated, instead of
 * capturing the value once.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class DeletingFlag(private val cell: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        return cell.attr.deleting
    }
}
