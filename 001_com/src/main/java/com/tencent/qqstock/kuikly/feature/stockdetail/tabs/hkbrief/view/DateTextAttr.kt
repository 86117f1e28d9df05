/*
 * Styles the selector's date label: the text is read from view.currentDateText when the block
 * runs, at a scaleLimitedGear5 size of 14, in medium weight and heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class DateTextAttr(private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(view.currentDateText)
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.fontWeight500()
        attr.color(view.theme.heavyGray)
    }
}
