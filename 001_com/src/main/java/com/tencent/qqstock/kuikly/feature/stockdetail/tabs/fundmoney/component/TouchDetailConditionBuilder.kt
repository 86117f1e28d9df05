/*
 * Content of the touch detail conditional block: one TouchDetailView configured from the chart
 * view's current long-press state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.directives.ConditionView

internal class TouchDetailConditionBuilder(private val ctx: FeneSizeChartView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.TouchDetailView(TouchDetailViewBuilder(ctx))
    }
}
