/*
 * Delivers the concept detail request result to the page and then refreshes the page's empty
 * state. If the handler has cancelled callbacks, it returns at once. Otherwise it uses the data as
 * a ConceptDetailResponse or decodes one from the JSON text, ignoring unknown keys, and passes it
 * to page.applyConceptDetailData on success. A page that was destroyed meanwhile is not touched,
 * and a thrown error still refreshes the empty state while the page is alive.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.ConceptDetailResponse

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 概念详情请求回调：解析为 ConceptDetailResponse 后交给 page 处理，并刷新空状态。
 */
class ConceptDetailCallback(
    private val handler: RequestHandler,
    private val page: QSStockDetailPlateHighlightsTabPage,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, eMsg: String) {
        // A cancelled handler drops the result with no page update, not even an empty-state
        // refresh.
        if (handler.cancelCallback) return
        try {
            when (val bean: Any = data) {
                is ConceptDetailResponse -> {
                    if (page.isDestroyed) return
                    if (success) page.applyConceptDetailData(bean)
                }
                else -> {
                    val json = Json { ignoreUnknownKeys = true }
                    val result = json.decodeFromString<ConceptDetailResponse>(data.toString())
                    // The destroyed check comes after decoding, so a page destroyed while the
                    // request was running is never written.
                    if (page.isDestroyed) return
                    if (success && result != null) page.applyConceptDetailData(result)
                }
            }
            page.updateEmptyState()
        } catch (t: Throwable) {
            t.toString()
            if (!page.isDestroyed) page.updateEmptyState()
        }
    }
}
