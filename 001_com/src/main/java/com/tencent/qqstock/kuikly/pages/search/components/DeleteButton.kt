package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
/**
 * The delete area: fixed-width layout, click handling, then the glyph text.
 */
internal class DeleteButton(private val cell: SearchStockCellView) : DivView.() -> Unit {
    override fun invoke(thisView: DivView) {
        thisView.attr(DeleteIconAttr)
        thisView.event(DeleteEvent(cell))
        com.tencent.qqstock.kuikly.widget.basic.addText(DeleteIconText(cell))
    }
}
