/*
 * Builds the chart cell: a div sized by its own attribute builder, holding a canvas whose
 * attributes come from a shared object and whose drawing the card view's drawMiniChart does.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_8_2(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1),
    (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PlateMoneyFlowHotStocksCardViewBody_1_8_2_1(ctx))
        val container: ViewContainer<*, *> = it
        container.Canvas(
            PlateMoneyFlowHotStocksCardViewBody_1_8_2_2,
            PlateMoneyFlowHotStocksCardViewBody_1_8_2_3(ctx),
        )
    }
}
