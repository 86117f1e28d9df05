/*
 * Fills the ConditionView it is given with a Scroller whose content comes from
 * BrokerListScrollerBuilder.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Scroller

internal class BrokerSheetListBranchBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Scroller(BrokerListScrollerBuilder(ctx))
    }
}
