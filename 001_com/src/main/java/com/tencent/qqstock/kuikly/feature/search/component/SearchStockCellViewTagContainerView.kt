/*
 * Builds the status tag as a div styled by SearchStockCellViewTagStyleAttr that holds one text
 * child.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchStockCellViewTagContainerView(private val ctx : SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SearchStockCellViewTagStyleAttr(ctx))
        it.addText {
            // The text builder's receiver is passed directly to the text view configurator.
            SearchStockCellViewTagTextView(ctx)(this)
        }
    }
}
