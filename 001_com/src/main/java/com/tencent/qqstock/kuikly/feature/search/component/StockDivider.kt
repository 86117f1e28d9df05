/*
 * Adds a spacer view sized by StockDividerAttr, placed between the market icon and the name.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView

internal class StockDivider(
    private val ctx: HotStocksView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(StockDividerAttr(ctx))
    }
}
