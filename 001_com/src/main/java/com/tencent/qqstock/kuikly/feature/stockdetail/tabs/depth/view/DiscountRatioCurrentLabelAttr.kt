/*
 * Styles the fixed label placed before the current ratio value, using the static text, a 13-unit
 * size scaled by scaleWithGear3 and the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class DiscountRatioCurrentLabelAttr(
    private val view: ETFDepthDiscountRatioView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // The trailing space keeps the label apart from the value text that DiscountRatioRow adds
        // right after it.
        attr.text("当前溢折率 ")
        attr.fontSize(view.scaleWithGear3(13f))
        attr.color(view.theme.lightGray)
    }
}
