/*
 * Sets up the label text view by passing its attributes to 1_8_4_2_1, which needs the card view
 * for scaling and color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_8_4_2(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1), (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(PlateMoneyFlowHotStocksCardViewBody_1_8_4_2_1(ctx))
    }
}
