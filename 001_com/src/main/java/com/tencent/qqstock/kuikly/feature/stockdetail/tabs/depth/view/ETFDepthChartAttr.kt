/*
 * Chart body layout: stretches across the cross axis, with a height of 180 passed through
 * scaleLimitedGear1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

/**
 * 折线图主体的布局属性。
 */
internal class ETFDepthChartAttr(
    private val depthView: ETFDepthEvaluationView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            alignSelfStretch()
            height(depthView.scaleLimitedGear1(180f))
        }
    }
}
