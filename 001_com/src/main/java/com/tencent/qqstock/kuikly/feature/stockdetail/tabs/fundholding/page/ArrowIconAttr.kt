/*
 * Styles a TextView as the arrow: one glyph drawn with the shared icon font and tinted with the
 * page theme's mid gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ArrowIconAttr(private val page: QSStockDetailFundHoldingTabPage) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("\ue601")
        it.fontFamily(iconFontFamily)
        // The 6f glyph size goes through scaleLimitedGear5, and the 4f left gap goes through
        // scaleForDensity.
        it.fontSize(page.scaleLimitedGear5(6f))
        it.color(page.theme.midGray)
        it.marginLeft(page.scaleForDensity(4f))
    }
}
