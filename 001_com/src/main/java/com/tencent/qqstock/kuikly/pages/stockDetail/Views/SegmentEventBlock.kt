/*
 * Registers an item-selected handler on a segment view's events. The handler is a new
 * SegmentItemSelectedBlock holding the same ETFDepthPerformanceView as ctx.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.widget.selector.QSSegmentViewEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class SegmentEventBlock(private val ctx: ETFDepthPerformanceView) : (QSSegmentViewEvent) -> Unit {
    override fun invoke(event: QSSegmentViewEvent) {
        event.itemHadSelected(SegmentItemSelectedBlock(ctx))
    }
}
