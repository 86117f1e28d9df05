/*
 * Reports the cell's current deleting flag each time it is called, for use as a view condition.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class SearchRelatedFundDeleting(
    private val cell: SearchRelatedFundCellView,
) : () -> Boolean {
    override fun invoke(): Boolean =
        cell.attr.deleting
}
