/*
 * Applies AddedStockTextAttr to a text view, giving the label shown by the already-added button.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class AddedStockText(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(AddedStockTextAttr(ctx))
    }
}
