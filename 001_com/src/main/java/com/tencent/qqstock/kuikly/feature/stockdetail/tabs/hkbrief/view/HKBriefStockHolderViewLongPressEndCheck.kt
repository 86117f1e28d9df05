package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.event.LongPressParams

internal class HKBriefStockHolderViewLongPressEndCheck(
    private val ctx: HKBriefStockHolderView,
    private val params: LongPressParams
) : Function0<Unit> {

    // Clears the touch model only if no further long press has happened since this one ended
    fun clearTouchModel() {
        // A newer press changes longPressState, and a newer release overwrites lastTouchEndXPos,
        // so either skips the clear.
        if (ctx.longPressState == "end" && ctx.lastTouchEndXPos == params.x) {
            if (ctx.touchModel != null) {
                ctx.touchModel = null
            }
        }
    }

    override fun invoke() {
        clearTouchModel()
    }
}
