/*
 * Returns true when the cell's stock has at least one label, and throws when the stock is null.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class LabelsNotEmptyCondition(private val cell: SearchStockCellView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return cell.attr.stock!!.labels.length() > 0
    }
}
