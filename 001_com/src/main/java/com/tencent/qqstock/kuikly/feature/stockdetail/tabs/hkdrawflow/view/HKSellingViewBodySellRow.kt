/*
 * Builds the title row: a centred horizontal layout holding the 卖空比例 title and then the info icon,
 * added in that order so the icon sits to the right of the title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 标题行 */
internal class HKSellingViewBodySellRow(private val view: HKSellingView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(HKSellingViewBodyRowCenterAttr)
        divView.addText(init = HKSellingViewBodySellTitleText(view))
        divView.addText(init = HKSellingViewBodyInfoIconText(view))
    }
}
