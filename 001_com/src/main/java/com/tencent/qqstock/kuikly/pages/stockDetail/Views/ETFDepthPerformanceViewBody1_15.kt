/*
 * Sets a DivView's attributes from ETFDepthPerformanceViewBody1_15_1, so the div gets a 16f
 * height.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal object ETFDepthPerformanceViewBody1_15 : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceViewBody1_15_1)
    }
}
