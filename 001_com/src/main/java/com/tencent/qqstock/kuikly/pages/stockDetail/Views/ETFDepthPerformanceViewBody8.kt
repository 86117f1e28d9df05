/*
 * Sets only a fixed height of 6 on the DivView it is applied to.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

object ETFDepthPerformanceViewBody8 : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr {
            height(6f)
        }
    }
}
