/*
 * Sets up the text child of the off-market tag box by applying a StockCellTagTextAttr built from
 * the cell context.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellTagTextView(private val ctx: SearchStockCellView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(StockCellTagTextAttr(ctx))
    }
}
