/*
 * Sets a TextAttr to the fixed midday label "11:30/13:00", both times in one string, sized from 12
 * via scaleLimitedGear5 in the axis label color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class MiddayTimeTextAttr(private val view: PlateMoneyFlowTodayView) : ((TextAttr) -> Unit) {
    override fun invoke(textAttr: TextAttr) { textAttr.apply {
        text("11:30/13:00")
        fontSize(view.scaleLimitedGear5(12f))
        color(view.axisLabelColor())
    } }
}
