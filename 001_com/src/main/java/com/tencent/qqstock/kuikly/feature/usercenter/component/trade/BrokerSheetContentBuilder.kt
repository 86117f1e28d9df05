package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as divA

/**
 * Builds the sheet content: attributes and events, then the header, then exactly one of the
 * first-level menus or the second level (the broker list).
 */
internal class BrokerSheetContentBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RootAttrConfig(ctx))
        view.event(EmptyClickEventConfig())
        view.divA(BrokerRowBuilder(ctx))
        // a(condition, ...) adds the if branch (the first level), a(...) the else branch (the
        // second level)
        view.a(FirstLevelMenuVisibility(ctx), BrokerSheetMenuBranch(ctx))
        // Must follow the first-level branch directly, since the else branch attaches to the a
        // call above it.
        view.a(BrokerSheetVifBlock(ctx))
    }
}
