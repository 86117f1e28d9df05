/*
 * Styles the actual-price legend label ("实际价格") at font size 13, limited through the view's gear-5
 * scaling, in the view's accent color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class PriceRowsActualLabelAttr(
    private val view: HKBriefRateOverviewView
) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("实际价格")
        textAttr.fontSize(view.scaleLimitedGear5(13f))
        textAttr.color(view.getAccentColor())
        textAttr.marginLeft(6f)
        // The 24 right margin, larger than the 6 left one, sets the gap before the next item in
        // the row.
        textAttr.marginRight(24f)
    }
}
