/*
 * Sets the icon text to a single glyph in iconFontFamily. Its size is 13f scaled for density, and
 * its color is the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class IconTextAttr(private val ctx: USBriefShortSellingView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("\ue694")
        // The glyph only shows as an icon when drawn with this font family.
        attr.fontFamily(iconFontFamily)
        attr.fontSize(ctx.scaleForDensity(13f))
        attr.color(ctx.theme.lightGray)
    }
}
