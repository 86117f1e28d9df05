/*
 * Builds the institutional-holding row. The div takes RowAttr's space-between row layout, then
 * gets a title text and a clickable group that holds the date and the icon.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class InstitutionHoldingRowView(
    private val view: USBriefStockHolderView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(RowAttr)

        // The order of the children sets the layout: in a space-between row, this title sits at
        // the left edge and the JgccRowView group at the right.
        divView.addText { InstitutionHoldingTitleView(view)(this) }
        divView.View { JgccRowView(view)(this) }
    }
}
