/*
 * Long-press listener that keeps the structure view's touch fields in step with gesture events;
 * the pressing condition, the popup position and the season label all read what it stores.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.LongPressParams

/**
 * 长按结束时清除触摸信息，否则确保存在触摸信息，并记录长按位置与状态。
 */
internal class ETFDepthHolderLongPressHandler(private val ctx: ETFDepthHolderStructureView) : (LongPressParams) -> Unit {
    override fun invoke(p1: LongPressParams) {
        if (p1.state == "end") {
            ctx.touchModel = null
            // Reset together with the model so that no stale index outlives the gesture.
            ctx.touchedVolIndex = -1
        } else {
            // Move events reuse the existing model, so only the first non-end event creates one.
            if (ctx.touchModel == null) {
                ctx.touchModel = ETFDepthHolderStructureView.TouchModel()
            }
        }
        // Position and state are stored on every event, end included, so the pressing condition
        // turns false once the press ends.
        ctx.longPressXPos = p1.x
        ctx.longPressState = p1.state
    }
}
