/*
 * Body of the long-press condition. It adds one child built by MarkerRowView, so the marker card
 * exists only while the condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.View

/**
 * MarkerConditionBlock.kt - 标记信息仅在长按时显示
 */
internal class MarkerConditionBlock(private val view: PlateMoneyFlowHistoryView) : (com.tencent.kuikly.core.directives.ConditionView) -> Unit {
    override fun invoke(condition: com.tencent.kuikly.core.directives.ConditionView) {
        condition.View(MarkerRowView(view))
    }
}
