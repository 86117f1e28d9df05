/*
 * Builds the add button: the div gets AddStockButtonAttr styling and AddStockEvent handling, then
 * two texts are appended in order, so the "+" mark comes before the label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AddStockView(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AddStockButtonAttr(ctx))
        view.event(AddStockEvent(ctx))
        view.addText {
            AddStockPrimaryText(ctx).invoke(this)
        }
        view.addText {
            AddStockSecondaryText(ctx).invoke(this)
        }
    }
}
