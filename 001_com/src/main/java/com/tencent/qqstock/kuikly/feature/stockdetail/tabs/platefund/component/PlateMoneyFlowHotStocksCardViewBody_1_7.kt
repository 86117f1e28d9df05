/*
 * Builds one block of the hot-stocks card body. It styles a div, nests a child view that holds the
 * texts and the add-stock button, then appends a text line showing the stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_7(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1),
    (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PlateMoneyFlowHotStocksCardViewBody_1_7_1(ctx))
        val container: ViewContainer<*, *> = it
        container.View(PlateMoneyFlowHotStocksCardViewBody_1_7_2(ctx))
        // Children are added in call order, so the stock-code text follows the nested view inside
        // this div.
        it.addText { PlateMoneyFlowHotStocksCardViewBody_1_7_3(ctx).invoke(this) }
    }
}
