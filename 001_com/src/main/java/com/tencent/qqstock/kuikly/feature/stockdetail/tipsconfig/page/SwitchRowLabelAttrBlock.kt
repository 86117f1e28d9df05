/*
 * Styles a switch row's label with the given text, a 17-unit font scaled through the page, the
 * theme's heavy gray, and flex 1 so it takes the space beside the switch.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SwitchRowLabelAttrBlock(
    private val labelText: String,
    private val page: QSStockDetailTipsConfigPage,
) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        val attr = p1
        attr.text(labelText)
        attr.fontSize(page.scaleLimitedGear5(17.0f))
        attr.color(page.theme.heavyGray)
        attr.flex(1.0f)
    }
}
