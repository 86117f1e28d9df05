/*
 * Condition that is true when the cell's stock has labels. It requires a non-null stock and throws
 * otherwise.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class LabelsNotEmpty(private val cell: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        return cell.attr.stock!!.labels.isNotEmpty()
    }
}
