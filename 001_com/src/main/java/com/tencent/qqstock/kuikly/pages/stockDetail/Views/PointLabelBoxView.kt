/*
 * Builds the last-point label by applying PointLabelBoxAttr to the div and then adding one text
 * child configured by PointLabelTextView, both reading the same view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
/** 最后一个点的标签框 */
internal class PointLabelBoxView(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(comp: DivView) {
        comp.attr(PointLabelBoxAttr(view))
        comp.addText(init = PointLabelTextView(view))
    }
}
