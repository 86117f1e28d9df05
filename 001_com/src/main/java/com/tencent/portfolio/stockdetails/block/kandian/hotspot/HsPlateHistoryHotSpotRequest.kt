/*
 * Parses the history hot spot response into an HsPlateHotSpotData that holds one item for each
 * entry with at least one reason. The inThreadParseResponseData override returns that result
 * directly, so the TPAsyncRequest base receives either the parsed data or null.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotspot

import com.tencent.foundation.connection.TPAsyncRequest
import org.json.JSONObject

/**
 * 历史热点请求
 */
class HsPlateHistoryHotSpotRequest : TPAsyncRequest {
    constructor(callback: TPAsyncRequest.TPAsyncRequestCallback) : super(callback) {}

    override fun inThreadParseResponseData(httpStatusCode: Int, responseData: String): Any? {
        return parseHotSpotData(httpStatusCode, responseData)
    }

    fun parseHotSpotData(httpStatusCode: Int, responseData: String): HsPlateHotSpotData? {
        try {
            val bodyJsonObj = JSONObject(responseData)
            // A missing hot_spot object or history_hot_spot array gives null, not an empty result.
            val hotSpotObj = bodyJsonObj.optJSONObject("hot_spot") ?: return null
            val historyHotSpotJsonArray =
                hotSpotObj.optJSONArray("history_hot_spot") ?: return null
            var dataBean: HsPlateHotSpotData? = null
            // An empty array also leaves dataBean null, so callers never get an empty list from
            // this method.
            if (historyHotSpotJsonArray.length() > 0) {
                dataBean = HsPlateHotSpotData()
                val total = historyHotSpotJsonArray.length()
                for (i in 0 until total) {
                    // Entries that are not objects, have no hot_reason array or have an empty one
                    // are skipped. For example, three entries where one has no reasons give two
                    // items, kept in their array order.
                    val itemObj = historyHotSpotJsonArray.optJSONObject(i) ?: continue
                    val hotReasonArray = itemObj.optJSONArray("hot_reason") ?: continue
                    if (hotReasonArray.length() <= 0) {
                        continue
                    }
                    val hotSpotItem = HsPlateHotSpotItem()
                    val reasonTotal = hotReasonArray.length()
                    for (j in 0 until reasonTotal) {
                        // Every reason is kept here, although the item view shows only the first.
                        hotSpotItem.reason.add(hotReasonArray.optString(j))
                    }
                    hotSpotItem.time = itemObj.optString("hot_time")
                    dataBean.hotSpotList.add(hotSpotItem)
                }
            }
            return dataBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
