/*
 * Renders the divider as a div styled only by the StockCellDividerAttr singleton.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView

internal object StockCellDividerView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(StockCellDividerAttr)
    }
}
