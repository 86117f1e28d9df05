/*
 * Styles a subtitle text from the view's subtitleText in the theme's mid gray, sized through
 * scaleLimitedGear5 from 14.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PlateMoneyFlowNorthboundViewSubtitleAttr(private val view: PlateMoneyFlowNorthboundView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text(view.subtitleText)
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.color(view.theme.midGray)
        // The scaled top margin of 8 separates the subtitle from whatever sits above it.
        attr.marginTop(view.scaleForDensity(8f))
    }
}
