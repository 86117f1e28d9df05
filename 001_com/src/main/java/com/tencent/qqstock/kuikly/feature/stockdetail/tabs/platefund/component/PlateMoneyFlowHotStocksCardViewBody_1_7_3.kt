/*
 * Sets up the stock-code text view by handing its attributes to a builder that reads the card
 * view's current stock item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_7_3(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1), (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(PlateMoneyFlowHotStocksCardViewBody_1_7_3_1(ctx))
    }
}
