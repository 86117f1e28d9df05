/*
 * Stacks children vertically and moves them to the end on both axes, because column direction,
 * end-aligned items and end justification are combined.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.internal.Lambda

internal object PlateMoneyFlowHotStocksCardViewBody_1_8_4_1 : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionColumn()
        it.alignItemsFlexEnd()
        it.justifyContentFlexEnd()
    }
}
