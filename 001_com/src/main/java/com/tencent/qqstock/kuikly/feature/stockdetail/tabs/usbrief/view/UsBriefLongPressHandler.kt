/*
 * Turns long-press events into touch state on the holder view. Any state other than end creates
 * the touch model if it is missing and updates it. An end state schedules a delayed reset.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.event.LongPressParams
import com.tencent.qqstock.kuikly.base.setTimeout

internal class UsBriefLongPressHandler(
    private val ctx: USBriefStockHolderView,
) : (LongPressParams) -> Unit {
    override fun invoke(params: LongPressParams) {
        if (params.state == "end") {
            ctx.lastTouchEndXPos = params.x
            // Clear the touch overlay after a delay unless a newer press ended elsewhere
            ctx.setTimeout(2500, UsBriefLongPressReset(ctx, params))
        } else {
            if (ctx.touchModel == null) {
                ctx.touchModel = HoldingChartTouchModel()
            }
            ctx.updateTouchModel(params.x)
        }
        // These are stored after the branch on every event, so the delayed reset and the tooltip
        // placement read the latest state and x.
        ctx.longPressXPos = params.x
        ctx.longPressState = params.state
    }
}
