/*
 * Configures one history cell: it stretches across the list, gets a scaled height, and is bound to
 * its stock and to the page's shared deleting state.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock


internal class HistoryCellAttr(
    private val ctx: CSearchPage,
    private val historyStock: SearchStock,
    private val index: Int,
    private val count: Int
) : Function1<SearchStockCellViewAttr, Unit> {
    override fun invoke(attr: SearchStockCellViewAttr) {
        attr.alignSelfStretch()
        attr.height(ctx.scaleLimitedGear5(50f))
        attr.stock = historyStock
        attr.deleting = ctx.historyDeletingState
        // Only the last row has no divider; with count 3, indices 0 and 1 show one and index 2
        // does not.
        attr.showBottomDivider = index != count - 1
    }
}
