/*
 * Configures a QSSegmentView for one ETFDepthPerformanceView. It applies a SegmentAttrBlock first
 * and then a SegmentEventBlock, both built around the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.widget.selector.QSSegmentView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class SegmentBlock(private val ctx: ETFDepthPerformanceView) : (QSSegmentView) -> Unit {
    override fun invoke(segment: QSSegmentView) {
        segment.attr(SegmentAttrBlock(ctx))
        segment.event(SegmentEventBlock(ctx))
    }
}
