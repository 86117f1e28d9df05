package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif

/**
 * The sheet's first level: the empty state while no entry menu is built, else the entry menus.
 */
internal class BrokerSheetMenuBranch(
    private val ctx: BrokerSelectActionSheetView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.vif(NoMenusCheck(ctx), EmptyMenuStateBuilder(ctx))
        conditionView.velse { brokerList(ctx) }
    }
}
