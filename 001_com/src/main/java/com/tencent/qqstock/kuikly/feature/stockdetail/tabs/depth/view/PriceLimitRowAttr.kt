package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

/**
 * Shared by the price-limit row: 4 margins above and below, a height of 20, all passed through
 * scaleLimitedGear1 for the current view.
 */
internal class PriceLimitRowAttr(
    private val view: ETFDepthBaseInfoView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(scaleLimitedGear1(view, 4f))
        attr.marginBottom(scaleLimitedGear1(view, 4f))
        attr.height(scaleLimitedGear1(view, 20f))
        attr.flexDirectionRow()
        // Space-between pushes the label to the left edge and the value to the right edge.
        attr.justifyContentSpaceBetween()
    }
}
