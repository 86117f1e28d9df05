/*
 * Fills the condition branch with one div whose content comes from
 * USBriefStockHolderView_body_1_1_8_1, built from the same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.div

internal class USBriefStockHolderView_body_1_1_8(
    private val view: USBriefStockHolderView
) : Function1<ConditionView, Unit> {

    override fun invoke(conditionView: ConditionView) {
        conditionView.div(ctx = USBriefStockHolderView_body_1_1_8_1(view))
    }
}
