/*
 * Assembles a cell's delete button from three parts: the imported DeleteIconAttr styles the
 * container, DeleteEvent attaches click handling for this cell, and DeleteIconText draws the icon
 * text.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.DeleteEvent
import com.tencent.qqstock.kuikly.feature.search.page.DeleteIconAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
internal class DeleteButton(private val cell: SearchStockCellView) : ((DivView) -> Unit) {
    override fun invoke(thisView: DivView) {
        thisView.attr(DeleteIconAttr)
        thisView.event(DeleteEvent(cell))
        thisView.addText(init = DeleteIconText(cell))
    }
}
