/*
 * Attaches LongPressHandler to a view's events, so every long-press phase updates the shared chart
 * state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.Event

internal class LongPressEventBinder(private val ctx: ETFDepthPerformanceView) : (Event) -> Unit {
    override fun invoke(p1: Event) {
        p1.longPress(LongPressHandler(ctx))
    }
}
