/*
 * Fills the nested view of the block with three text children built from the card view, then a
 * plain div, then the add-stock button.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_7_2(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1),
    (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PlateMoneyFlowHotStocksCardViewBody_1_7_2_1)
        val container: ViewContainer<*, *> = it
        it.addText { PlateMoneyFlowHotStocksCardViewBody_1_7_2_2(ctx).invoke(this) }
        it.addText { PlateMoneyFlowHotStocksCardViewBody_1_7_2_3(ctx).invoke(this) }
        it.addText { PlateMoneyFlowHotStocksCardViewBody_1_7_2_4(ctx).invoke(this) }
        // This div takes its attributes from a shared object and holds no card state, so it sits
        // between the texts and the button.
        container.View(PlateMoneyFlowHotStocksCardViewBody_1_7_2_5)
        // The container is passed in, so the card view appends the button to this same div, after
        // every other child.
        ctx.buildAddStockButton(container)
    }
}
