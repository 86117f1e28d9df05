/*
 * Styles a marker's label text as the given string, sized from 10 through the view's
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class MarkerLabelAttr(
    private val label: String,
    private val view: PlateMoneyFlowTodayView
) : ((TextAttr) -> Unit) {
    override fun invoke(textAttr: TextAttr) { textAttr.apply {
        text(label)
        fontSize(view.scaleLimitedGear5(10f))
        // Alpha 0.6 renders the label at a dimmer shade of the view's markerTextColor, not its
        // full strength.
        color(withAlpha(view.markerTextColor(), 0.6))
    } }
}
