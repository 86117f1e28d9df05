/*
 * Supplies the page's mockList on each call, reading the property afresh each time rather than
 * caching it.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

class StockMockListProvider(
    private val page: CStockDetailHKZSStockListDetailPage
) : () -> ObservableList<JSONObject> {
    override fun invoke(): ObservableList<JSONObject> = page.mockList
}
