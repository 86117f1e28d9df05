/*
 * Styles the info icon as a glyph from iconFontFamily. It is 13 units through scaleLimitedGear5,
 * lightGray, with a 6-unit left margin that separates it from the title before it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKSellingViewBodyInfoIconAttr(private val view: HKSellingView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // The character shows as an icon only when the font family set below is applied.
        attr.text("\ue62a")
        attr.fontFamily(iconFontFamily)
        attr.fontSize(view.scaleLimitedGear5(13f))
        attr.color(view.theme.lightGray)
        attr.marginLeft(view.scaleForDensity(6f))
    }
}
