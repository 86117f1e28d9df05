/*
 * Handles a tap on a hot-stock cell. It first records the stock through SearchUtils using the
 * event's pager. It then fetches the module registered as KuiklyBridgeReportModule and sends a
 * search_hotsearchwords_click event carrying the cell position, stock code and tag.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils

internal class HotStocksCellClickHandler(
    private val event: DivEvent,
    private val stock: SearchHotStock,
    private val row: Int,
    private val index: Int,
) : ((ClickParams) -> Unit) {

    override fun invoke(params: ClickParams) {
        SearchUtils.recordHotStock(event.pager, stock)
        event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("search_hotsearchwords_click", hashMapOf<String, String>().also {
                // cells are numbered left to right, three per row
                it["position"] =
                    (row * 3 + index).toString()
                it["stockid"] = stock.stockCode
                it["stockfrom"] = stock.tag
            })
    }
}
