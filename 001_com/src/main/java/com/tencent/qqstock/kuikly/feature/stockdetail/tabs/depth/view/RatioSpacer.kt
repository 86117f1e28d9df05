/*
 * Sets only a height on the div, 12 passed through the view's scaleLimitedGear1, so it acts as a
 * gap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class RatioSpacer(private val view: ETFDepthDiscountRatioView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr {
            height(view.scaleLimitedGear1(12f))
        }
    }
}
