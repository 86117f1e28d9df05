package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.directives.b
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as divA

/**
 * Builds the sheet content: attributes and events, then the header, then exactly one of the
 * privacy branch or the list branch.
 */
internal class BrokerSheetContentBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RootAttrConfig(ctx))
        view.event(EmptyClickEventConfig())
        view.divA(BrokerRowBuilder(ctx))
        // a adds the if branch, b the else-if branch
        view.a(FirstLevelMenuVisibility(ctx), BrokerSheetMenuBranch(ctx))
        // Must follow the privacy branch directly, since b attaches the else-if branch to the a
        // call above it.
        view.a(BrokerSheetVifBlock(ctx))
    }
}
