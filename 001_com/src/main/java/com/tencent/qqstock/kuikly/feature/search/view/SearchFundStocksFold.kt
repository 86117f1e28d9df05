/*
 * Returns the fund view's observable stocksFold list of SearchStock items whenever it is invoked,
 * for use as a data source.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class SearchFundStocksFold(
    private val ctx: CSearchFundView
) : () -> ObservableList<SearchStock> {
    override fun invoke(): ObservableList<SearchStock> {
        return ctx.stocksFold
    }
}
