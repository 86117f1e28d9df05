/*
 * Styles the panel's title as a constant text, sized through scaleLimitedGear5 from 16, with
 * weight 500 and the theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PlateMoneyFlowNorthboundViewTitleAttr(private val view: PlateMoneyFlowNorthboundView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text("北向持股动向")
        attr.fontSize(view.scaleLimitedGear5(16f))
        attr.fontWeight500()
        attr.color(view.theme.heavyGray)
    }
}
