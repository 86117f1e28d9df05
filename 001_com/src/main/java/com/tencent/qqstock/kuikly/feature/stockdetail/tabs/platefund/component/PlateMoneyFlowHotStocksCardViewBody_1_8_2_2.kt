/*
 * Applies the shared canvas attributes; as an object it keeps no card state, so one instance
 * serves every canvas.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.CanvasView
import kotlin.jvm.internal.Lambda

internal object PlateMoneyFlowHotStocksCardViewBody_1_8_2_2 : Lambda<Unit>(1), (CanvasView) -> Unit {
    override fun invoke(it: CanvasView) {
        it.attr(PlateMoneyFlowHotStocksCardViewBody_1_8_2_2_1)
    }
}
