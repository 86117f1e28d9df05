/*
 * Styles the static caption of the holding-count row with fixed text, the light-gray theme color
 * and a 12-point size scaled through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HoldingCountLabelAttr(private val view: USBriefStockHolderView) : Function1<TextAttr, Unit> {
    override fun invoke(prop: TextAttr) {
        prop.text("持股数")
        prop.fontSize(view.scaleLimitedGear5(12f))
        prop.color(view.theme.lightGray)
    }
}
