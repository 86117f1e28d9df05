/*
 * Sets up a text view by passing its attributes to ETFDepthPerformanceViewBody9Lambda4Attr, which
 * gets the same view context.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody9Lambda4(private val ctx: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ETFDepthPerformanceViewBody9Lambda4Attr(ctx))
    }
}
