package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.LongPressParams

// Clears the touch lines only if no new long press happened since this one ended
class TouchEndDelayedClear(
    private val ctx: Lv2AllHqGraphView,
    private val params: LongPressParams
) : Function0<Unit> {
    /**
     * A later press changes longPressState or lastTouchEndXPos, so an older timer finds them
     * different and leaves the new lines alone.
     */
    override fun invoke() {
        if (ctx.longPressState == "end" && ctx.lastTouchEndXPos == params.x) {
            if (ctx.touchModel != null) {
                ctx.touchModel = null
                ctx.touchedVolIdx = -1
                ctx.event.onTouchLineDisappear?.invoke()
            }
        }
    }
}
