/*
 * Fixes the chart cell at 140 by 47 units, both scaled with scaleForDensity, so its height matches
 * the 47-unit row set in 1_8_1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_8_2_1(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(140F))
        it.height(ctx.scaleForDensity(47F))
    }
}
