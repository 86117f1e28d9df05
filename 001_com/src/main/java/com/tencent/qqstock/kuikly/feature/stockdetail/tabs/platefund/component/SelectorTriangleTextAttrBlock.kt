/*
 * Styles the icon shown after the selector title: one glyph from the icon font, sized through
 * scaleLimitedGear5 and coloured by ctx.triangleColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SelectorTriangleTextAttrBlock(private val ctx: PlateMoneyFlowHistoryView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.apply {
            // The glyph set by text below depends on this font family, so changing either one
            // alone changes what is drawn.
            fontFamily(iconFontFamily)
            text("\ue601")
            fontSize(this@SelectorTriangleTextAttrBlock.ctx.run { scaleLimitedGear5(10f) })
            color(this@SelectorTriangleTextAttrBlock.ctx.triangleColor())
            // The density-scaled left margin of 4 keeps the icon apart from the title text added
            // just before it.
            marginLeft(this@SelectorTriangleTextAttrBlock.ctx.run { scaleForDensity(4f) })
        }
    }
}
