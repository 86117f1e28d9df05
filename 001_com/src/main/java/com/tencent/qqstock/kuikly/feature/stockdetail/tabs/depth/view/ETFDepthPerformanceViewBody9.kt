/*
 * Configures a TextView via ETFDepthPerformanceViewBody9Attr, which sets its title text, font size
 * and color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class ETFDepthPerformanceViewBody9(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(ETFDepthPerformanceViewBody9Attr(view))
    }
}
