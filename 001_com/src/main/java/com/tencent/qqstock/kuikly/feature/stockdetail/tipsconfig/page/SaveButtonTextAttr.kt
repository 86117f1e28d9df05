/*
 * Styles the save button's label: a fixed label string in the theme's white, centred, with an
 * 18-unit font scaled through scaleLimitedGear5 rather than scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SaveButtonTextAttr(
    private val page: QSStockDetailTipsConfigPage
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("\u4fdd\u5b58\u63d0\u9192")
        attr.fontSize(page.scaleLimitedGear5(18.0f))
        attr.color(page.theme.white)
        attr.textAlignCenter()
    }
}
