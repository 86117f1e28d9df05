/*
 * Handles a JSON result for one stock. When its "data" string is non-empty, it builds an
 * ImpoterStockItem whose stockType is that string and adds the item to the page's OCR result list
 * and selected list.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

/**
 * Description:
 *      OCR返回结果
 */
internal class OcrResultCallback(
    private val stockCode: String,
    private val stockName: String,
    private val page: ImporterResultPage
) : ((JSONObject?) -> Unit) {
    override fun invoke(p1: JSONObject?) {
        p1?.let {
            val resultData = it.optString("data")
            if (resultData.length > 0) {
                with(page) {
                    val tempItem = ImpoterStockItem(stockCode, stockName).apply {
                        stockType = resultData
                    }
                    // The same item object goes into both lists. A null result or an empty data
                    // string adds to neither list.
                    ocrResultList.add(tempItem)
                    selectedList.add(tempItem)
                }
            }
        }
    }
}
