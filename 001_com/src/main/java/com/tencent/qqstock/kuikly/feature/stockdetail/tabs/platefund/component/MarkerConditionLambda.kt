/*
 * Supplies the content of the long-press condition: one view, styled and filled by
 * MarkerBoxLambda.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class MarkerConditionLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(MarkerBoxLambda(view))
    }
}
