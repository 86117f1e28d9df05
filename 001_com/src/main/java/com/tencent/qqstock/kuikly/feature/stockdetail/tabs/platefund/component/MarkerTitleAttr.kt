/*
 * Styles a marker title text with the given title, a base font size of 10 scaled through the
 * history view, and the view's marker text colour at 0.7 opacity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class MarkerTitleAttr(
    private val title: String,
    private val view: PlateMoneyFlowHistoryView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text(title)
            fontSize(view.scaleLimitedGear5(10f))
            color(view.markerTextColor())
            opacity(0.7f)
        }
    }
}
