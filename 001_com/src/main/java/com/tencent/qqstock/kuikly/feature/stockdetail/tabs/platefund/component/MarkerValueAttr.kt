/*
 * Styles a marker value text with the given string, a base font size of 10 scaled through the
 * history view, weight 500, and a colour chosen by the caller rather than taken from the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class MarkerValueAttr(
    private val value: String,
    private val view: PlateMoneyFlowHistoryView,
    private val valueColor: Color
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text(value)
            fontSize(view.scaleLimitedGear5(10f))
            fontWeight500()
            color(valueColor)
        }
    }
}
