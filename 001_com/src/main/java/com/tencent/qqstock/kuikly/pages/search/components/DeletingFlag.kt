package com.tencent.qqstock.kuikly.pages.search.components

/**
 * Reads the cell's deleting flag each time, so the condition tracks the current attribute value.
 */
internal class DeletingFlag(private val cell: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        return cell.attr.deleting
    }
}
