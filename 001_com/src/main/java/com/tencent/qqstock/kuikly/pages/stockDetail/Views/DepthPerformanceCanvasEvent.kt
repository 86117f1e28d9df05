/*
 * Attaches DepthPerformanceLongPressHandler to a canvas's long-press event, bound to the shared
 * performance view whose state it updates.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.event.Event
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceCanvasEvent(private val ctx: ETFDepthPerformanceView) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.longPress(DepthPerformanceLongPressHandler(ctx))
    }
}
