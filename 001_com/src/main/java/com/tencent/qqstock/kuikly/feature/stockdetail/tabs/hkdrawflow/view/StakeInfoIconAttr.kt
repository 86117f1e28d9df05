/*
 * Styles the info icon as a single icon-font glyph, with scaled size and margin, the theme's
 * lightGray color and centered text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 说明图标：icon 字体族，字号 13，左边距 6，lightGray，文字居中。
 */
internal class StakeInfoIconAttr(private val ctx: HKStakeView) : (TextAttr) -> Unit {
    override fun invoke(a: TextAttr) {
        // The glyph is a private-use code point, so it displays as an icon only because the next
        // line sets fontFamily to iconFontFamily.
        a.text("\ue62a")
        a.fontFamily(iconFontFamily)
        a.fontSize(ctx.scaleLimitedGear5(13f))
        a.marginLeft(ctx.scaleForDensity(6f))
        a.color(ctx.theme.lightGray)
        a.textAlignCenter()
    }
}
