package com.tencent.qqstock.kuikly.pages.search.components

/**
 * Reports whether the cell is in deleting mode.
 */
internal class SearchRelatedFundDeleting(
    private val cell: SearchRelatedFundCellView,
) : () -> Boolean {
    override fun invoke(): Boolean =
        cell.attrOf().deleting
}
