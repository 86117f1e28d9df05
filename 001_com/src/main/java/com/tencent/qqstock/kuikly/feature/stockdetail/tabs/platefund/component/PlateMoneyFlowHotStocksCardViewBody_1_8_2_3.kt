package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.CanvasContext
import kotlin.jvm.internal.Lambda

/**
 * Width and height are the laid-out canvas size, which the 140x47dp parent box fixes.
 */
internal class PlateMoneyFlowHotStocksCardViewBody_1_8_2_3(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(3), (CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: CanvasContext, width: Float, height: Float) {
        // Canvas render callback: the card view draws its mini chart into the given bounds
        ctx.drawMiniChart(context, width, height)
    }
}
