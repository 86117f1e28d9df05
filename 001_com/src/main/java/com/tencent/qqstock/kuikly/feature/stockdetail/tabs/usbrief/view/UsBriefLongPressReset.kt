/*
 * Delayed callback that sets the holder view's touch model to null, but only if the press it was
 * built with is still the last one to end.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.event.LongPressParams

internal class UsBriefLongPressReset(
    private val ctx: USBriefStockHolderView,
    private val params: LongPressParams,
) : () -> Unit {
    override fun invoke() {
        // Example: one press ends at x 120, and another ends at x 80 within 2500 ms. When the
        // first reset runs it sees 80 and does nothing, so only the later reset clears the model.
        if (ctx.longPressState == "end" && ctx.lastTouchEndXPos == params.x) {
            if (ctx.touchModel != null) {
                ctx.touchModel = null
            }
        }
    }
}
