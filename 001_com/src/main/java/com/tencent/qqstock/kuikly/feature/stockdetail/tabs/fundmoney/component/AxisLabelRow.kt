/*
 * Builds the X-axis label row with a left label, an empty spacer and a right label, all reading
 * from the same MoneyFlowView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * X轴标签行
 */
internal class AxisLabelRow(
    private val flowView: MoneyFlowView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AxisLabelRowAttr)
        view.addText(init = LeftAxisLabel(flowView))
        // Children appear in the order they are added, so the spacer has to stay between the two
        // labels to push them apart.
        view.View(AxisSpacer)
        view.addText(init = RightAxisLabel(flowView))
    }
}
