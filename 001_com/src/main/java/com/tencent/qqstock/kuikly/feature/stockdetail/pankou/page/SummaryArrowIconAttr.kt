/*
 * Styles a text attribute as one icon-font glyph, sized, colored and offset through the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SummaryArrowIconAttr(private val page: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("\ue62a")
        attr.fontFamily(iconFontFamily)
        attr.fontSize(page.scaleForView(12f))
        attr.color(page.theme.lightGray)
        // The left margin spaces the arrow from the tip text before it in SummaryTipRow.
        attr.marginLeft(page.scaleForDensity(4f))
    }
}
