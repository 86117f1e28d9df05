/*
 * Sets a text attribute to one glyph code drawn in the icon font, with size density-scaled from 14
 * and the page theme's link colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class GubenArrowIconAttr(private val page: QSStockDetailBJBriefTabPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            // The glyph code renders as intended only together with the iconFontFamily set on the
            // next line.
            text("\ue603")
            fontFamily(iconFontFamily)
            fontSize(page.scaleForDensity(14f))
            color(page.theme.link)
        }
    }
}
