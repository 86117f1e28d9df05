/*
 * Tracks a long press on the chart: every state other than "end" enters touch mode once, the "end"
 * state schedules a delayed clear, and every state records the press position and state on the
 * graph view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.LongPressParams
import com.tencent.qqstock.kuikly.base.setTimeout

class LongPressHandler(private val ctx: Lv2AllHqGraphView) : Function1<LongPressParams, Unit> {
    override fun invoke(it: LongPressParams) {
        if (it.state == "end") {
            // Remembered so the delayed clear can tell whether another press has ended since; a
            // later end at a different x makes the older timer do nothing.
            ctx.lastTouchEndXPos = it.x
            // Hide the touch lines 2.5 s after the press ends
            ctx.setTimeout(2500, TouchEndDelayedClear(ctx, it))
        } else {
            // Only the first non-end event creates the TouchModel and fires onEnterTouchMode, and
            // later events of the same press reuse it.
            if (ctx.touchModel == null) {
                ctx.touchModel = ctx.TouchModel()
                ctx.event.onEnterTouchMode?.invoke()
            }
        }
        // Written after the branch on every event, so a press that starts within 2.5 s sets a
        // non-"end" state and the pending clear skips.
        ctx.longPressXPos = it.x
        ctx.longPressYPos = it.y
        ctx.longPressState = it.state
    }
}
