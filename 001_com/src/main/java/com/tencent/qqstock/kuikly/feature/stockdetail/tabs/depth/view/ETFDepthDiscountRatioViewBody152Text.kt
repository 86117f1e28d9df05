/*
 * Styles the fixed label "same-index ETF average premium/discount rate", including its trailing
 * space, at a gear-3 scaled 13f size in the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ETFDepthDiscountRatioViewBody152Text(private val view:ETFDepthDiscountRatioView): (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("同指数ETF平均溢折率 ")
        textAttr.fontSize(view.scaleWithGear3(13f))
        textAttr.color(view.theme.lightGray)

    }
}
