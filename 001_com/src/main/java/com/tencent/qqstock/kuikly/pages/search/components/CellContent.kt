/*
 * Builds the cell body, adding its children in declaration order: CellAttr styling, highlighted
 * text from CellHighlight, a CellSpacer gap, then the RowContent row.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class CellContent(private val cell: SearchStockCellView) : ((DivView) -> Unit) {
    override fun invoke(thisView: DivView) {
        thisView.attr(CellAttr)
        thisView.searchResultHighlightText(CellHighlight(cell))
        thisView.View(CellSpacer)
        thisView.View(RowContent(cell))
    }
}
