/*
 * Handles the response to a rank request for a fund tab page. Unless the handler was cancelled, it
 * takes a RankIndexResp either directly or by decoding the JSON text and clears the page's
 * innerLoading flag. On success it passes innerRankList through mapInnerRankItems and hands the
 * result to updateInnerFundList.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.RankIndexResp
import kotlinx.serialization.json.Json

/**
 * 请求回调处理类
 * 统一处理 RankIndexResp 类型的响应
 */
internal class InnerFundRequestCallback(
    private val handler: RequestHandler,
    private val page: BaseFundTabPage
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, isSuccess: Boolean, errorMsg: String) {
        // Once cancelCallback is set, nothing on the page is touched, not even innerLoading.
        if (handler.cancelCallback) return
        try {
            val raw: Any = data
            val items = if (raw is RankIndexResp) {
                page.innerLoading = false
                // A failed request or a nonzero code returns early, so the list stays as it was
                // but loading is already cleared; null data or a null list maps as empty.
                if (isSuccess && raw.code == 0) {
                    page.mapInnerRankItems(raw.data?.innerRankList ?: emptyList())
                } else return
            } else {
                // Decodes with the QSRequestJsonConfig settings; a decoding error goes to the
                // catch below.
                val json = Json(builderAction = QSRequestJsonConfig)
                val jsonStr = data.toString()
                val resp = json.decodeFromString(
                    RankIndexResp.serializer(),
                    jsonStr
                )
                page.innerLoading = false
                if (isSuccess && resp != null && resp.code == 0) {
                    page.mapInnerRankItems(resp.data?.innerRankList ?: emptyList())
                } else return
            }
            page.updateInnerFundList(items)
        } catch (e: Throwable) {
            e.toString()
            // Any exception still clears innerLoading, so the page does not stay in its loading
            // state.
            page.innerLoading = false
        }
    }
}
