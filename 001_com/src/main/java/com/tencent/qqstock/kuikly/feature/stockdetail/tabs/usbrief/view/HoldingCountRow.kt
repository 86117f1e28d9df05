/*
 * Lays out a row with the shared HoldingRowAttr style, then adds three texts in left-to-right
 * order: the caption, the latest holding count and its change.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HoldingCountRow(private val view: USBriefStockHolderView) : Function1<DivView, Unit> {
    override fun invoke(prop: DivView) {
        prop.attr(HoldingRowAttr)
        prop.addText { HoldingCountLabel(view)(this) }
        prop.addText { HoldingCountValue(view)(this) }
        prop.addText { HoldingChange(view)(this) }
    }
}
