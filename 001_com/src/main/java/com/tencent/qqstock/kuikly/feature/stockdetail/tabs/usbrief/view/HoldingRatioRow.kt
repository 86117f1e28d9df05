/*
 * Lays out a row with the shared HoldingRowAttr style and two texts, the ratio caption and then
 * the price caption, which space-between pushes to opposite ends.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HoldingRatioRow(private val view: USBriefStockHolderView) : Function1<DivView, Unit> {
    override fun invoke(prop: DivView) {
        prop.attr(HoldingRowAttr)
        prop.addText { HoldingRatioLabel(view)(this) }
        prop.addText { PriceLabel(view)(this) }
    }
}
