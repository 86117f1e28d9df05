/*
 * Fills the conditional branch. When the long-press condition holds, it adds one view, and
 * CanvasSectionTouchView builds that view's contents.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a as View

internal class CanvasSectionTouchCondition(private val value: PlateMoneyFlowNorthboundView) : (ConditionView) -> Unit {

    override fun invoke(condition: ConditionView) {
        condition.View(CanvasSectionTouchView(value))
    }
}
