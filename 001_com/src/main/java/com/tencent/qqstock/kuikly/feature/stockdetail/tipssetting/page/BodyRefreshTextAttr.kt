/*
 * Styles the refresh header label with the page's current refreshText, a font size of 13 passed
 * through scaleForDensity, and the theme's light gray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Refresh header text attributes.
 */
internal class BodyRefreshTextAttr(
    private val page: QSStockTipsSettingPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(page.refreshText)
        attr.fontSize(page.scaleForDensity(13f))
        attr.color(page.theme.lightGray)
    }
}
