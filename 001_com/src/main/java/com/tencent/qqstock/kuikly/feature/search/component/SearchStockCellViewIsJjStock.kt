/*
 * Tells whether the cell's stock code starts with "jj"; a missing stock throws.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class SearchStockCellViewIsJjStock(private val ctx : SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        return getAttr(ctx).stock!!.stockCode.startsWith("jj")
    }
}
