/*
 * Renders the tag spacer as an empty div styled only by StockCellTagSpacerAttr, and
 * StockCellOffMarketTag adds it first.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView

internal object StockCellTagSpacerView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockCellTagSpacerAttr)
    }
}
