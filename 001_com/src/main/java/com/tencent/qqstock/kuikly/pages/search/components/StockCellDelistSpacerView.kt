/*
 * Renders the delist spacer as an empty div styled only by the StockCellDelistSpacerAttr
 * singleton.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView

internal object StockCellDelistSpacerView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockCellDelistSpacerAttr)
    }
}
