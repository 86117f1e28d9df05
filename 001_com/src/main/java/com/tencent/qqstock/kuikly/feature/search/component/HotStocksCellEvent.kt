/*
 * Attaches the click handler to a hot-stock cell, passing along the stock, the owning view and the
 * cell's row and column so the click can report its grid position.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

internal class HotStocksCellEvent(
    private val stock: SearchHotStock,
    private val ctx: HotStocksView,
    private val row: Int,
    private val index: Int
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(HotStocksCellClick(event, stock, ctx, row, index))
    }

}
