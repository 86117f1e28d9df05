/*
 * Applies the value's text attributes, built from the performance view, to the row's right text
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class PerformanceBlockBranch3RowValue(private val performanceView: ETFDepthPerformanceView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(PerformanceBlockBranch3RowValueAttr(performanceView))
    }
}
