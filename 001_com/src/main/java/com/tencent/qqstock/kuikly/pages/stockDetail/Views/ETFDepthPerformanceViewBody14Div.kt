/*
 * Stateless spacer between the two legends, so it is a plain val.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal val ETFDepthPerformanceViewBody14Div: DivView.() -> Unit = {
    attr(ETFDepthPerformanceViewBody14DivAttr)
}
