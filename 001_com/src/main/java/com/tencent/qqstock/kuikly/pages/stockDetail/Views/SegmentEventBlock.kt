package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.common.QSSegmentViewEvent

/**
 * Wires segment selection back to the owning view so a tapped item reaches its context.
 */
internal class SegmentEventBlock(private val ctx: ETFDepthPerformanceView) : (QSSegmentViewEvent) -> Unit {
    override fun invoke(event: QSSegmentViewEvent) {
        event.itemHadSelected(SegmentItemSelectedBlock(ctx))
    }
}
