/*
 * Forwards each long-press callback to HKTrendView.handleLongPress, passing only the touch x
 * coordinate and the gesture state; the y coordinate is not used.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.event.LongPressParams

internal class CanvasLongPressHandler(private val ctx: HKTrendView) : Function1<LongPressParams, Unit> {
    override fun invoke(params: LongPressParams) {
        ctx.handleLongPress(params.x, params.state)
    }
}
