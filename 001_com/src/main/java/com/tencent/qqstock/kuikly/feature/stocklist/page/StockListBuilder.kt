/*
 * Assembles the stock list by attaching the ref callback, attributes, events and pull-to-refresh,
 * then lazily rendering one row per item through StockRowItemBuilder, with the item count supplied
 * by StockListItemCount.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.Refresh

class StockListBuilder(
    private val page: CStockDetailHKZSStockListDetailPage
) : Function1<ListView<*, *>, Unit> {
    
    override fun invoke(listView: ListView<*, *>) {
        with(listView) { ref(StockListRefCallback(page)) }
        listView.attr(StockListAttr(page))
        listView.event(StockListEvent(page))
        listView.Refresh(StockListRefresh(page))
        // A single builder instance is created here and shared by every lazily created row.
        val itemBuilder = StockRowItemBuilder(page)
        // maxLoadItem keeps the library default
        listView.vforLazy(StockListItemCount(page)) { item, index, count -> itemBuilder(this, item, index, count) }
    }
}
