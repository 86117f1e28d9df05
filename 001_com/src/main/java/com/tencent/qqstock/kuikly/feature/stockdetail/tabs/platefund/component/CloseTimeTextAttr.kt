/*
 * Sets a TextAttr to the fixed closing label "15:00", sized from 12 through the view's
 * scaleLimitedGear5 and colored with its axis label color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class CloseTimeTextAttr(private val view: PlateMoneyFlowTodayView) : ((TextAttr) -> Unit) {
    override fun invoke(textAttr: TextAttr) { textAttr.apply {
        text("15:00")
        fontSize(view.scaleLimitedGear5(12f))
        color(view.axisLabelColor())
    } }
}
