/*
 * Supplies the fund view's curStocks to the result loop, reading the field on each call so the
 * loop follows the live list.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

class CurrentStocksProvider(private val view: CSearchFundView) : Function0<ObservableList<SearchStock>> {
    override fun invoke(): ObservableList<SearchStock> {
        return view.curStocks;
    }
}
