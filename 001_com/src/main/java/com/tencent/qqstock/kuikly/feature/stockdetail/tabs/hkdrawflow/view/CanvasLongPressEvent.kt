/*
 * Registers a long-press listener on the canvas event, so each gesture reaches HKTrendView through
 * CanvasLongPressHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.event.Event

internal class CanvasLongPressEvent(private val ctx: HKTrendView) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.longPress(CanvasLongPressHandler(ctx))
    }
}
