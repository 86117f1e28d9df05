package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.a
import kotlin.jvm.functions.Function1

internal class HoldingCountRow(private val view: USBriefStockHolderView) : Function1<DivView, Unit> {
    override fun invoke(prop: DivView) {
        prop.attr(HoldingCountRowAttr)
        // The order added here is the order of label, value and change within the row.
        prop.a { HoldingCountLabel(view)(this) }
        prop.a { HoldingCountValue(view)(this) }
        prop.a { HoldingChange(view)(this) }
    }
}
