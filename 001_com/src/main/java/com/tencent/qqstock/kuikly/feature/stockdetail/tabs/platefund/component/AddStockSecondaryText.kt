/*
 * Applies AddStockSecondaryTextAttr to a text view, so the add button's label styling is kept in
 * one attribute callable.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class AddStockSecondaryText(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(AddStockSecondaryTextAttr(ctx))
    }
}
