/*
 * Styles a TextView as the ETF depth performance title by handing it
 * ETFDepthPerformanceTitleTextAttr built over the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class ETFDepthPerformanceTitleTextView(val view: ETFDepthPerformanceView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        // The title styling is kept in ETFDepthPerformanceTitleTextAttr.
        text.attr(ETFDepthPerformanceTitleTextAttr(view))
    }
}
