/*
 * Applies SearchStockCellViewOffTextAttr to a text view, so the "场外" label takes the cell's theme
 * and tag size.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class SearchStockCellViewOffTextView(private val ctx : SearchStockCellView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(SearchStockCellViewOffTextAttr(ctx))
    }
}
