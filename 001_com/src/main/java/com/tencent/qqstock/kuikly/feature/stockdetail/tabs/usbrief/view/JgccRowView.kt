/*
 * Builds a row of centered children holding the update date and then the icon. The click event
 * sits on the whole div, so a tap on either child reaches the detail callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.views.DivView

internal class JgccRowView(
    private val view: USBriefStockHolderView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(RowCenterAttr)
        divView.event(JgccDetailEvent(view))

        divView.addText { JgccUpdateDateView(view)(this) }
        divView.addText { JgccArrowIconView(view)(this) }
    }
}
