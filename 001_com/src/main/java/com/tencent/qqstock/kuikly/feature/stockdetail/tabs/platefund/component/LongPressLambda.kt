/*
 * Forwards the horizontal position and gesture state of a long press to the view. The vertical
 * coordinate is dropped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.LongPressParams

internal class LongPressLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<LongPressParams, Unit> {
    override fun invoke(params: LongPressParams) {
        view.handleLongPress(params.x, params.state)
    }
}
