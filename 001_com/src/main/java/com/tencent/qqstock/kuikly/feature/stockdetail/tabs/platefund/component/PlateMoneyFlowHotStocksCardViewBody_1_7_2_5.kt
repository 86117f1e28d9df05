/*
 * Configures a child div by applying one attribute builder; as a Kotlin object, one instance
 * serves every card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import kotlin.jvm.internal.Lambda

internal object PlateMoneyFlowHotStocksCardViewBody_1_7_2_5 : Lambda<Unit>(1), (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PlateMoneyFlowHotStocksCardViewBody_1_7_2_5_1)
    }
}
