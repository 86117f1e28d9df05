/*
 * Supplies the body of a conditional branch: a single view drawn as a divider through DividerView.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DividerVif(
    private val sheet: BrokerSelectActionSheetView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(DividerView(sheet))
    }
}
