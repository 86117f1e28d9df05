/*
 * Registers ETFDepthSegmentItemSelected as the itemHadSelected callback, so a tapped segment
 * reaches the view's model-switching logic.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.selector.QSSegmentViewEvent

internal class ETFDepthSegmentEvent(
    private val view: ETFDepthEvaluationView,
) : Function1<QSSegmentViewEvent, Unit> {
    override fun invoke(it: QSSegmentViewEvent) {
        it.itemHadSelected(
            ETFDepthSegmentItemSelected(view)
        )
    }
}
