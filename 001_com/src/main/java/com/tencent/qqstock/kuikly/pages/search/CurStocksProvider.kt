/*
 * Returns view.curStocks, read afresh on each call; CSearchFundElseIfBlock hands it to vforIndex
 * as the list that drives the stock cells.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class CurStocksProvider(private val view: CSearchFundView): () -> ObservableList<SearchStock> {
    override fun invoke(): ObservableList<SearchStock> {
        return view.curStocks
    }
}
