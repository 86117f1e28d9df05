/*
 * Adds a div whose only attribute, from 1_8_3_1, is flex 1, so it takes the leftover space along
 * its parent's main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import kotlin.jvm.internal.Lambda

internal object PlateMoneyFlowHotStocksCardViewBody_1_8_3 : Lambda<Unit>(1), (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PlateMoneyFlowHotStocksCardViewBody_1_8_3_1)
    }
}
