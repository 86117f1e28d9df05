/*
 * Wires up the segment control: first the attributes from ETFDepthSegmentAttr, then the selection
 * event, both bound to the same owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.selector.QSSegmentView

internal class ETFDepthSegmentBlock(
    private val view: ETFDepthEvaluationView,
) : Function1<QSSegmentView, Unit> {
    override fun invoke(it: QSSegmentView) {
        it.attr(ETFDepthSegmentAttr(view))
        it.event(ETFDepthSegmentEvent(view))
    }
}
