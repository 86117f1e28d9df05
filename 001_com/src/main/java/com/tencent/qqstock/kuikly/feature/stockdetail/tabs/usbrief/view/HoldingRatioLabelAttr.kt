/*
 * Styles the ratio row's static caption with fixed text, the light-gray theme color and a 10-point
 * size, which is smaller than the 12-point texts in the count row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class HoldingRatioLabelAttr(private val view: USBriefStockHolderView) : Function1<TextAttr, Unit> {
    override fun invoke(prop: TextAttr) {
        prop.text("持股比例")
        prop.fontSize(view.scaleLimitedGear5(10f))
        prop.color(view.theme.lightGray)
    }
}
