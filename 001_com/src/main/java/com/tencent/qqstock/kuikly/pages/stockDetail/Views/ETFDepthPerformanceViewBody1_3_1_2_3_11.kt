/*
 * Applies the stateless 12f-height attribute block to a DivView; no ctx is needed.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal object ETFDepthPerformanceViewBody1_3_1_2_3_11 : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceViewBody1_3_1_2_3_11_1)
    }
}
