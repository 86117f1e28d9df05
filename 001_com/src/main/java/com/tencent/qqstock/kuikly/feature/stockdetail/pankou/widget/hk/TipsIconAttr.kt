/*
 * Renders a single icon-font glyph at 12 view-scaled units in the theme's light gray, the same
 * color as the tips text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class TipsIconAttr(private val view: FenjiaSummaryHeaderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("\ue62a")
        attr.fontFamily(iconFontFamily)
        attr.fontSize(view.scaleForView(12f))
        attr.color(view.theme.lightGray)
        // A 4-unit left margin, scaled for density, separates the glyph from the tips text before
        // it.
        attr.marginLeft(view.scaleForDensity(4f))
    }
}
