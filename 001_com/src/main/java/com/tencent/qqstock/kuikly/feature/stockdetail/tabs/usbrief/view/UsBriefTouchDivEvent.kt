/*
 * Event setup for the touch overlay div that registers a new UsBriefLongPressHandler, bound to the
 * holder view, for long presses.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class UsBriefTouchDivEvent(
    private val ctx: USBriefStockHolderView,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.longPress(UsBriefLongPressHandler(ctx))
    }
}
