/*
 * Styles the delete button's text child by applying SearchStockCellDeleteIconAttr with the same
 * cell context.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class DeleteIconBlock(private val ctx: SearchStockCellView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(SearchStockCellDeleteIconAttr(ctx))
    }
}
