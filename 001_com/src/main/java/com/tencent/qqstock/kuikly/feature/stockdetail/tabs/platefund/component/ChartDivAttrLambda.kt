package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class ChartDivAttrLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        // Height fixed at 195 through dp, with equal 8 margins each side.
        attr.height(dp(view, 195f))
        attr.marginLeft(dp(view, 8f))
        attr.marginRight(dp(view, 8f))
    }
}
