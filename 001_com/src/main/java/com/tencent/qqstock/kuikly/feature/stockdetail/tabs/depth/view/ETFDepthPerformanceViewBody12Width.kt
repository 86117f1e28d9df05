/*
 * Fixes a view's width at 28 units, with no density scaling, unlike the sibling builders.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal object ETFDepthPerformanceViewBody12Width : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr {
            width(28f)
        }
    }
}
