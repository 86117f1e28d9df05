/*
 * Makes the canvas absolutely positioned with every edge at zero, so it covers its whole parent
 * cell, 140 by 47 units.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Attr
import kotlin.jvm.internal.Lambda

internal object PlateMoneyFlowHotStocksCardViewBody_1_8_2_2_1 : Lambda<Unit>(1), (Attr) -> Unit {
    override fun invoke(it: Attr) {
        it.positionAbsolute()
        it.absolutePositionAllZero()
    }
}
