/*
 * Builds the total-profit column: applies TotalProfitColumnAttr to the DivView, then adds one text
 * child styled by TotalProfitLabelView through addText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TotalProfitColumn(private val ctx: MockTradeHome) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(TotalProfitColumnAttr(ctx))
        view.addText(init = TotalProfitLabelView(ctx))
    }
}
