/*
 * Styles the price-limit value text in the theme's heavyGray colour, centred on the cross axis,
 * with a base size of 14 passed through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class PriceLimitValueAttr(
    private val view: ETFDepthBaseInfoView,
    private val value: String,
) : (TextAttr) -> Unit {
    /**
     * The comparison with INF is exact and case-sensitive, so only that string gets the fixed
     * text. Any other value, such as 10, is shown as a fixed leading sign character, then 10, then
     * a percent sign, with no parsing.
     */
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(view.scaleWithGear3(14f))
        attr.color(view.theme.heavyGray)
        // "INF" marks a price range without limit
        attr.text(if (value == "INF") "\u65e0\u9650\u5236" else "\u00b1$value%")
    }
}
