/*
 * Styles a marker value as the given text, sized from 10 via scaleLimitedGear5, in medium weight
 * 500 and in the caller-supplied color rather than one read from the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PlateMoneyFlowTodayMarkerValueAttr(
    private val value: String,
    private val view: PlateMoneyFlowTodayView,
    private val valueColor: Color
) : ((TextAttr) -> Unit) {
    override fun invoke(textAttr: TextAttr) { textAttr.apply {
        text(value)
        fontSize(view.scaleLimitedGear5(10f))
        fontWeight500()
        color(valueColor)
    } }
}
