/*
 * Builds the already-added state as a div styled by AddedStockViewAttr that holds one text; unlike
 * AddStockView, it attaches no event handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AddedStockView(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AddedStockViewAttr(ctx))
        view.addText {
            AddedStockText(ctx).invoke(this)
        }
    }
}
