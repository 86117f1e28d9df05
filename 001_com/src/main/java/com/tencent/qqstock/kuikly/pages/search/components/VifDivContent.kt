/*
 * Builds the div inside the labels branch. VifDivAttr styles it from the cell, then VifDivText
 * adds its text, which is bound to the same cell.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
internal class VifDivContent(private val cell: SearchStockCellView) : ((DivView) -> Unit) {
    override fun invoke(thisView: DivView) {
        thisView.attr(VifDivAttr(cell))
        thisView.addText(init = VifDivText(cell))
    }
}
