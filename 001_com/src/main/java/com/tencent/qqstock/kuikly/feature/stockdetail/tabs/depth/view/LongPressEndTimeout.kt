package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.LongPressParams

/**
 * Runs after a long press ends and drops the touch overlay only if that press is still the latest
 * one.
 */
internal class LongPressEndTimeout(private val ctx: ETFDepthPerformanceView, private val longPressParams: LongPressParams) : () -> Unit {
    override fun invoke() {
        // Only clear the touch overlay if no newer long press happened since this one ended
        if (ctx.longPressState == "end" && longPressParams.x == ctx.longPressXPos) {
            ctx.longPressTouchModel = null
        }
    }
}
