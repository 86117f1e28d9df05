/*
 * Tracks a long press on the holding chart: the touch model follows the finger while pressing and
 * is cleared 2500 after release.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.event.LongPressParams
import com.tencent.qqstock.kuikly.base.setTimeout

internal class HKBriefStockHolderViewLongPressHandler(private val ctx: HKBriefStockHolderView) : Function1<LongPressParams, Unit> {
    override fun invoke(params: LongPressParams) {
        // On end, x is stored and checked again after 2500; the check clears only if the latest
        // end is still at that x, so ending at 120 then 80 skips the first clear.
        if (params.state == "end") {
            ctx.lastTouchEndXPos = params.x
            ctx.setTimeout(2500, HKBriefStockHolderViewLongPressEndCheck(ctx, params))
        } else {
            if (ctx.touchModel == null) {
                ctx.touchModel = HoldingChartTouchModel()
            }
            ctx.updateTouchModel(params.x)
        }
        // Recorded for every state, so the delayed end check can see whether the last event was an
        // end.
        ctx.longPressXPos = params.x
        ctx.longPressState = params.state
    }
}
