/*
 * Styles the icon-font glyph shown after the collapse label, sized and colored from the list view
 * so it matches the label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ExpandBarIconAttr(private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("\ue602")
        it.fontFamily(iconFontFamily)
        // Scaled from 10, smaller than the label's 12.
        it.fontSize(view.scaleLimitedGear5(10f))
        it.color(view.revenueOtherTextColor())
        it.marginLeft(4f)
    }
}
