/*
 * Lays out a row that stretches across its parent and places children horizontally with vertical
 * centering. Its height is 18 units passed through scaleLimitedGear1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class DiscountRatioRowAttr(
    private val view: ETFDepthDiscountRatioView
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.height(view.scaleLimitedGear1(18f))
    }
}
