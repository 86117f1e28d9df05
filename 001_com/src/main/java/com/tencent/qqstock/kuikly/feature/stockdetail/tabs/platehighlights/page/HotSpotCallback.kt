/*
 * Fills the page's hotSpotList from the history hotspot request. It uses the data as a
 * HotSpotResponse or decodes one from the JSON text. On success it replaces the list with at most
 * two entries whose first hot reason is a non-empty string. Cancelled callbacks do nothing and
 * destroyed pages are left alone. The empty state is refreshed afterwards, and also after a thrown
 * error if the page is alive.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotSpotResponse

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 历史热点请求回调：取首条热点原因非空的前 2 条写入 hotSpotList，并刷新空状态。
 */
class HotSpotCallback(
    private val handler: RequestHandler,
    private val page: QSStockDetailPlateHighlightsTabPage,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, eMsg: String) {
        if (handler.cancelCallback) return
        try {
            when (val bean: Any = data) {
                is HotSpotResponse -> {
                    if (page.isDestroyed) return
                    if (success) {
                        // A missing hotSpot gives an empty list, so the clear below leaves
                        // hotSpotList empty.
                        val historyHotSpot = bean.hotSpot?.historyHotSpot ?: emptyList()
                        page.hotSpotList.clear()
                        // The filter runs before take(2). For five entries whose hotReason lists
                        // are empty, [""], ["a"], ["b"] and ["c"], only the "a" and "b" entries
                        // are kept.
                        page.hotSpotList.addAll(historyHotSpot.filter { it.hotReason.isNotEmpty() && it.hotReason[0].length > 0 }.take(2))
                    }
                }
                else -> {
                    val json = Json { ignoreUnknownKeys = true }
                    val result = json.decodeFromString<HotSpotResponse>(data.toString())
                    if (page.isDestroyed) return
                    if (success && result != null) {
                        val historyHotSpot = result.hotSpot?.historyHotSpot ?: emptyList()
                        page.hotSpotList.clear()
                        page.hotSpotList.addAll(historyHotSpot.filter { it.hotReason.isNotEmpty() && it.hotReason[0].length > 0 }.take(2))
                    }
                }
            }
            // This runs after the list is written in either branch, so the empty state reflects
            // the new contents.
            page.updateEmptyState()
        } catch (t: Throwable) {
            t.toString()
            if (!page.isDestroyed) page.updateEmptyState()
        }
    }
}
