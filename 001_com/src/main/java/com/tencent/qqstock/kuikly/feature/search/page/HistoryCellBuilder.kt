/*
 * Assembles one history cell by pairing its attributes with its event handlers, handing both the
 * same page, stock and position, plus the list size that HistoryCellAttr needs.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock


internal class HistoryCellBuilder(
    private val ctx: CSearchPage,
    private val historyStock: SearchStock,
    private val index: Int,
    private val count: Int
) : Function1<SearchStockCellView, Unit> {
    override fun invoke(view: SearchStockCellView) {
        view.attr(HistoryCellAttr(ctx, historyStock, index, count))
        view.event(HistoryCellEvent(historyStock, ctx, index))
    }
}
