package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
/**
 * Styles the box first, then adds the delisted text as its child.
 */
internal class StockCellDelistBoxView(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockCellDelistBoxAttr(ctx))
        com.tencent.qqstock.kuikly.widget.basic.addText(StockCellDelistTextView(ctx))
    }
}
