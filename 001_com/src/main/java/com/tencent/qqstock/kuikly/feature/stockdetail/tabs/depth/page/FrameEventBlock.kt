/*
 * Event setup that passes a new FrameChangedBlock for this page to the event's a function.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.DivEvent

internal class FrameEventBlock(
    private val page: StockDetailETFDepthTabPage,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.a(FrameChangedBlock(page))
    }
}
