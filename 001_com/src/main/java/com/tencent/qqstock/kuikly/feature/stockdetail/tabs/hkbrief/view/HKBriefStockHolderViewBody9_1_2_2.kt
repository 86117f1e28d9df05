/*
 * Sets a text view's label to a fixed string in medium weight and the theme's heavyGray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKBriefStockHolderViewBody9_1_2_2(private val view: HKBriefStockHolderView) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr {
            text("股东统计")
            // The base size of 14 is passed through scaleLimitedGear5 on the view rather than used
            // as is.
            fontSize(view.scaleLimitedGear5(14f))
            fontWeight500()
            color(view.theme.heavyGray)
        }
    }
}
