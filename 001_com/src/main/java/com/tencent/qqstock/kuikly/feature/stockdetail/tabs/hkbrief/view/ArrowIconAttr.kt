/*
 * Styles the icon-font glyph placed after the date text, scaled via scaleLimitedGear5 and tinted
 * with the theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ArrowIconAttr(private val view: HKBriefRevenueListView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("\ue601")
        attr.fontFamily(iconFontFamily)
        attr.fontSize(view.scaleLimitedGear5(6f))
        attr.color(view.theme.heavyGray)
        // The left margin keeps the glyph off the date text.
        attr.marginLeft(4f)
    }
}
