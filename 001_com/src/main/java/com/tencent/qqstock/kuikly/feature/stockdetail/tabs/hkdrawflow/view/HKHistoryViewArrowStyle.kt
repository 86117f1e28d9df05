/*
 * Styles the arrow after the period label as a glyph drawn from the icon font, in the theme's
 * heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HKHistoryViewArrowStyle(private val ctx: HKHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("\uE601")
            fontFamily(iconFontFamily)
            // The size goes through scaleLimitedGear5 like the label's, while the left gap uses
            // plain density scaling.
            fontSize(ctx.scaleLimitedGear5(6f))
            color(ctx.theme.heavyGray)
            marginLeft(ctx.scaleForDensity(4f))
        }
    }
}
