/*
 * Styles the price ratio text view by applying PriceRatioTextAttr for the same cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class PriceRatioTextBlock(private val ctx: SearchStockCellView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(PriceRatioTextAttr(ctx))
    }
}
