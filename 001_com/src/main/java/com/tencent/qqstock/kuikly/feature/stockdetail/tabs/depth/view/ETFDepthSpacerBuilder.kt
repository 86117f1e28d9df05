/*
 * Gives a spacer view only a height, 6 passed through scaleLimitedGear1, with no width, children
 * or events of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

/**
 * 标题栏和折线图之间的占位。
 */
internal class ETFDepthSpacerBuilder(
    private val depthView: ETFDepthEvaluationView,
) : (DivView) -> Unit {
    override fun invoke(spacer: DivView) {
        spacer.attr {
            height(depthView.scaleLimitedGear1(6f))
        }
    }
}
