/*
 * Stateless builder that only applies the Lambda3Attr attribute block to a child view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal object ETFDepthPerformanceViewBody9Lambda3 : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ETFDepthPerformanceViewBody9Lambda3Attr)
    }
}
