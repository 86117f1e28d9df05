/*
 * Applies SearchStockCellViewTagTextAttr to a text view so it shows the stock's status text.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class SearchStockCellViewTagTextView(private val ctx : SearchStockCellView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(SearchStockCellViewTagTextAttr(ctx))
    }
}
