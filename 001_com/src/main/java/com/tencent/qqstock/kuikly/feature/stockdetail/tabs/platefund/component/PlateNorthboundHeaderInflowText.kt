/*
 * Configures the header's right-side TextView by handing it a new inflow-label attr object built
 * from ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

/** 面板头文本"净买入额" */
internal class PlateNorthboundHeaderInflowText(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(PlateNorthboundHeaderInflowTextAttr(ctx))
    }
}
