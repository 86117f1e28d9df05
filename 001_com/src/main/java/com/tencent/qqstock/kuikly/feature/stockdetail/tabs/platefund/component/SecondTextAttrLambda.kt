/*
 * Sets the header caption, today's net capital inflow in units of ten thousand yuan. The caption
 * uses the axis-label colour and a font size of 12 passed through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SecondTextAttrLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("今日资金净流入(万元)")
        attr.fontSize(view.scaleLimitedGear5(12f))
        attr.color(view.axisLabelColor())
    }
}
