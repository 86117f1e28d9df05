/*
 * Builds the off-market tag. It applies the box styling from StockCellTagBoxAttr first, then adds
 * one text child set up by StockCellTagTextView with the same cell context.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
internal class StockCellTagBoxView(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockCellTagBoxAttr(ctx))
        view.addText(init = StockCellTagTextView(ctx))
    }
}
