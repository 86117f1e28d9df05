/*
 * Puts the last-point label div inside a conditional view, so the label exists only while that
 * condition is true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 最后一个图表的时的数据点位提示
 */
internal class LastPointVif(private val view: ETFDepthPerformanceView) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.View(LastPointDiv(view))
    }
}
