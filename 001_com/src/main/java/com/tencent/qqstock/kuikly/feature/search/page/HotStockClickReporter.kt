/*
 * Reports a tap on a hot stock. It sends the item's list index as the position, its stock code as
 * the stock id and its tag as the source.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class HotStockClickReporter(private val ctx: CSearchPage) : Function2<SearchHotStock, Int, Unit> {
    override fun invoke(stock: SearchHotStock, index: Int) {
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("search_hotsearchwords_click",
            hashMapOf("position" to "$index", "stockid" to stock.stockCode, "stockfrom" to stock.tag)
        )
    }
}
