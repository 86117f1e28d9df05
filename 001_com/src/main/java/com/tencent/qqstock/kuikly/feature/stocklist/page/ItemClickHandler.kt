/*
 * Handles a tap on a list row. It builds a JSON payload from the row item's code and name,
 * URL-encodes it through the cryption module and opens the stock detail route with it. It then
 * reports a click event.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

class ItemClickHandler(
    private val item: JSONObject,
    private val page: CStockDetailHKZSStockListDetailPage
) : (ClickParams) -> Unit {

    override fun invoke(params: ClickParams) {
        val itemCode = item.optString("code", "")
        // A code of two characters or fewer, including the empty default, does nothing, so there
        // is no navigation and no report.
        if (itemCode.length > 2) {
            val itemInfo = JSONObject().apply {
                put("code", itemCode)
                put("name", item.optString("name"))
                put("showNav", true)
                put("p_showNav", true)
            }
            val encodedUrl =
                page.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                    .urlEncode(itemInfo.toString())
            val pageRoute =
                "qqstock://StockDetail?info=$encodedUrl"
            page.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                .openPage(pageRoute)

            // The event carries the page's stockCode, not the code of the tapped item.
            page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent(
                    "stock_index.stock_index_detail.jump_detail",
                    hashMapOf("stockid" to page.stockCode)
                )
        }
    }
}
