/*
 * Stretches the block crosswise and sets its height to 180 passed through the view's
 * scaleLimitedGear1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

/**
 * 图表区域样式
 */
internal class RatioChartAttr(private val view: ETFDepthDiscountRatioView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.height(view.scaleLimitedGear1(180f))
    }
}
