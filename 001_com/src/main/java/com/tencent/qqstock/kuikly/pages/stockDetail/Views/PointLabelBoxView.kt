package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
/** 最后一个点的标签框 */
internal class PointLabelBoxView(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(comp: DivView) {
        comp.attr(PointLabelBoxAttr(view))
        // The text is created inside this box, so the box padding, border and background wrap it.
        com.tencent.qqstock.kuikly.widget.basic.addText(PointLabelTextView(view))
    }
}
