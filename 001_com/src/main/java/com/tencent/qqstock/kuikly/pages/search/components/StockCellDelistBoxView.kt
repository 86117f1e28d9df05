/*
 * Builds the delisted label. It applies the box styling from StockCellDelistBoxAttr first, then
 * adds one text child set up by StockCellDelistTextView, and both use the same cell context.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
internal class StockCellDelistBoxView(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockCellDelistBoxAttr(ctx))
        view.addText(init = StockCellDelistTextView(ctx))
    }
}
