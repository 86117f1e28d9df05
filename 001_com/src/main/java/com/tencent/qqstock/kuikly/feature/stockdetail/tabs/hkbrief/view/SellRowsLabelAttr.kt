/*
 * Styles the reduce-plus-sell label ("减持+卖出") at font size 12, scaled with the gear-5 limit, in
 * the view's alt line color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class SellRowsLabelAttr(
    private val view: HKBriefRateOverviewView
) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("减持+卖出")
        textAttr.fontSize(view.scaleLimitedGear5(12f))
        textAttr.color(view.getAltLineColor())
    }
}
