/*
 * Configures the last-point label's text view by applying PointLabelTextAttr, bound to the same
 * view instance as the enclosing box.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 最后一个点的标签文字 */
internal class PointLabelTextView(private val view: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(comp: TextView) {
        comp.attr(PointLabelTextAttr(view))
    }
}
