/*
 * Builds the money-flow content root. It applies the root attributes, then adds the sections and
 * rows one after another, each built by a builder bound to the same owner.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class MoneyFlowContentInit(
    private val owner: MoneyFlowView
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr(MoneyFlowRootAttr(owner))
        // Children are added in this call order, so the indicator row and the teach row come after
        // the sections.
        root.fundMoneySection(MoneyFlowSection2(owner))
        root.View(MoneyFlowSection3(owner))
        root.View(MoneyFlowSection4(owner))
        root.View(MoneyFlowSection5(owner))
        root.View(MoneyFlowSection6(owner))
        root.View(MoneyFlowIndicatorRowInit(owner))
        root.View(MoneyFlowTeachRowInit(owner))
    }
}
