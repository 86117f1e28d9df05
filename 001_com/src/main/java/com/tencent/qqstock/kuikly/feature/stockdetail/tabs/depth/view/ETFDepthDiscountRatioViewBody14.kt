/*
 * Sets only the div's height, to a gear-1 scaled 6f spacer, and leaves its other attributes
 * untouched.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class ETFDepthDiscountRatioViewBody14(private val view:ETFDepthDiscountRatioView): (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr {
            height(view.scaleLimitedGear1(6f))
        }
    }
}
