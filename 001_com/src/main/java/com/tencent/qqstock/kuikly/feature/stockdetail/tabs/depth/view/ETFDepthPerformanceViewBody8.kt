/*
 * Configures a DivView by applying ETFDepthPerformanceViewBody8Attr, which sets its height from
 * the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class ETFDepthPerformanceViewBody8(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceViewBody8Attr(view))
    }
}
