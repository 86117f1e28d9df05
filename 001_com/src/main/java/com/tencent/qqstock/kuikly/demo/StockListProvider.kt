/*
 * Supplies the page's stock list. The property is read on every call, so the caller gets whichever
 * list the page holds at that moment.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class StockListProvider(
    private val page: QSRankListDemoPage
) : () -> ObservableList<StockItem> {
    override fun invoke(): ObservableList<StockItem> {
        return page.stockList
    }
}
