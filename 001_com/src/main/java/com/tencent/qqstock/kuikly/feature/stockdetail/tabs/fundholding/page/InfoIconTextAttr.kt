/*
 * Styles the info icon as one glyph in iconFontFamily, scaled by the page's screen helpers and
 * tinted with the theme's midGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.viewIconSp

internal class InfoIconTextAttr(private val page: QSStockDetailFundHoldingTabPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("\uE62A")
        attr.fontFamily(iconFontFamily)
        attr.fontSize(viewIconSp(page,14f))
        attr.color(page.theme.midGray)
        // Gap from the update-time text placed before it in the row.
        attr.marginLeft(page.scaleForDensity(4f))
    }
}
