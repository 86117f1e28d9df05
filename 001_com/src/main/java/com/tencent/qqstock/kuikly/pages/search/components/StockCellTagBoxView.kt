package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
/**
 * Styles the box first, then adds the tag text as its child.
 */
internal class StockCellTagBoxView(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockCellTagBoxAttr(ctx))
        com.tencent.qqstock.kuikly.widget.basic.addText(StockCellTagTextView(ctx))
    }
}
