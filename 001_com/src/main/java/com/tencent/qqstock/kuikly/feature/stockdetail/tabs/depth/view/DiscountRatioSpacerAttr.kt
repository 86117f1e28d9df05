/*
 * Gives a spacer div a height of 16 units scaled by scaleLimitedGear1, so it adds vertical space
 * without showing content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class DiscountRatioSpacerAttr(
    private val view: ETFDepthDiscountRatioView
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.height(view.scaleLimitedGear1(16f))
    }
}
