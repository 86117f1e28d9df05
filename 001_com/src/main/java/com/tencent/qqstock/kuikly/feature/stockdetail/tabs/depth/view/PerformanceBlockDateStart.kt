/*
 * Applies the start-date text attributes, built from the performance view, to the given text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class PerformanceBlockDateStart(private val performanceView: ETFDepthPerformanceView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(PerformanceBlockDateStartAttr(performanceView))
    }
}
