/*
 * Styles the average-target-price label ("机构平均目标价格") at font size 13 with gear-5 limited scaling,
 * in the view's count text color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class PriceRowsTargetLabelAttr(
    private val view: HKBriefRateOverviewView
) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("机构平均目标价格")
        textAttr.fontSize(view.scaleLimitedGear5(13f))
        textAttr.color(view.getCountTextColor())
        // Only a left margin is set, unlike the actual-price label, which also adds a 24 right
        // margin.
        textAttr.marginLeft(6f)
    }
}
