package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
/**
 * Builds the label tag shown when the stock has labels; it reads from the cell when invoked.
 */
internal class VifDivContent(private val cell: SearchStockCellView) : DivView.() -> Unit {
    override fun invoke(thisView: DivView) {
        thisView.attr(VifDivAttr(cell))
        com.tencent.qqstock.kuikly.widget.basic.addText(VifDivText(cell))
    }
}
