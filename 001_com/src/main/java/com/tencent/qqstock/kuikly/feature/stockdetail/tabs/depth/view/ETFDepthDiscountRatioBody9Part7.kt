/*
 * Sets only a color block's width, to scaleLimitedGear1(28f), and leaves its other attributes
 * unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class ETFDepthDiscountRatioBody9Part7(private val view: ETFDepthDiscountRatioView) : Function1<DivView, Unit> {
    override fun invoke(colorBlock: DivView) {
        colorBlock.attr {
            width(view.scaleLimitedGear1(28f))
        }
    }
}
