/*
 * Styles the price caption the same way as the ratio caption: fixed text, the light-gray theme
 * color and a 10-point size through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class PriceLabelAttr(private val view: USBriefStockHolderView) : Function1<TextAttr, Unit> {
    override fun invoke(prop: TextAttr) {
        prop.text("价格")
        prop.fontSize(view.scaleLimitedGear5(10f))
        prop.color(view.theme.lightGray)
    }
}
