/*
 * Handles a JSON result for one stock code and name: a non-empty "data" string becomes the new
 * item's stockType, and the item is appended to both the page's ocrResultList and selectedList.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class ImporterResultPageOcr11(
    private val stockCode: String,
    private val stockName: String,
    private val page: ImporterResultPage
) : (JSONObject?) -> Unit {
    override fun invoke(controller: JSONObject?) {
        // A null result or an empty data string leaves both lists untouched.
        controller?.run {
            val data = optString("data")
            if (data.isNotEmpty()) {
                val item =
                    ImpoterStockItem(
                        stockCode = stockCode,
                        stockName = stockName
                    )
                item.stockType = data
                // The same instance goes into both lists, so a change made through either list is
                // seen by the other.
                page.ocrResultList.add(item)
                page.selectedList.add(item)
            }
        }
    }
}
