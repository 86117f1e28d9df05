/*
 * Sets the info link's question label at a font size of 16, scaled by scaleLimitedGear5, in the
 * theme's primary color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LockScreenInfoTextAttr (
    private val page: QSStockDetailTipsConfigPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("什么是快盯盘？")
        attr.fontSize(page.scaleLimitedGear5(16f))
        attr.color(page.theme.primary)
    }
}
