package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * Section heading; the font scales through scaleLimitedGear5, but the 15 left and 16 vertical margins stay
 * fixed.
 */
internal class ShareCapitalTextAttr(
    private val view: USBriefStockHolderView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("股东股本")
        attr.fontSize(view.scaleLimitedGear5(16f))
        attr.fontWeight500()
        attr.color(view.theme.heavyGray)
        attr.marginLeft(15f)
        attr.marginTop(16f)
        attr.marginBottom(16f)
    }
}
