package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 标题行 */
internal class HKSellingViewBodySellRow(private val view: HKSellingView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(HKSellingViewBodyRowCenterAttr)
        // Children follow call order, so the title comes first and the icon's left margin sits
        // after it.
        com.tencent.qqstock.kuikly.widget.basic.addText(init = HKSellingViewBodySellTitleText(view))
        com.tencent.qqstock.kuikly.widget.basic.addText(init = HKSellingViewBodyInfoIconText(view))
    }
}
