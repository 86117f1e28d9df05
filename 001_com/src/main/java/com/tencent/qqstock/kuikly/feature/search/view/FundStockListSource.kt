/*
 * Returns the owning view's curStocks list each time it is invoked. The property is read at call
 * time, not captured when this object is built.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class FundStockListSource(
    private val view: CSearchFundView,
) : Function0<ObservableList<SearchStock>> {
    override fun invoke() = view.curStocks
}
