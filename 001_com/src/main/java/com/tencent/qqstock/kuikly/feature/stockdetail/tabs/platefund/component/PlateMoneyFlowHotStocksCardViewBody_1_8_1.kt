/*
 * Lays out a horizontal row placed 15 units below the previous content and 47 units tall, with
 * children aligned to its bottom edge; both lengths pass through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_8_1(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.marginTop(ctx.scaleForDensity(15F))
        it.height(ctx.scaleForDensity(47F))
        it.alignItemsFlexEnd()
    }
}
