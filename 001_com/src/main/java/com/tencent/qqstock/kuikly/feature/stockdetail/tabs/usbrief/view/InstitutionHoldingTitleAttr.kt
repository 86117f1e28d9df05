/*
 * Styles the institutional-holding heading with a fixed label, a base font size of 14 scaled
 * through scaleLimitedGear5, medium weight and the theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class InstitutionHoldingTitleAttr(
    private val view: USBriefStockHolderView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("机构持仓统计")
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.fontWeight500()
        attr.color(view.theme.heavyGray)
    }
}
