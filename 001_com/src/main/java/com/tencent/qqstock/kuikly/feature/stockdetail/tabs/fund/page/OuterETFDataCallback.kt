/*
 * Turns the outer ETF rank-list response into ETFItem rows on the page. It skips cancelled
 * requests and decodes the JSON into RankListResp. It then ends the page's outer loading state
 * and, only for a successful call with code 0, replaces the list through updateOuterETFList.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.RankListResp
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class OuterETFDataCallback(private val handler: RequestHandler, private val page: QSStockDetailUSZSFundTabPage) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        // Returning here leaves both outerLoading and the current list untouched.
        if (handler.cancelCallback) return
        try {
            // the response may already arrive as the bean; otherwise it is decoded from the JSON text
            val raw: Any = data
            val resp: RankListResp? = if (raw is RankListResp) {
                raw
            } else {
                Json(builderAction = QSRequestJsonConfig).decodeFromString<RankListResp>(data.toString())
            }
            page.outerLoading = false
            if (success && resp?.code == 0) {
                // A missing data or rankList gives an empty list, which is still passed on and so
                // clears the rows.
                page.updateOuterETFList(resp.data?.rankList?.map { it.toETFItem() } ?: emptyList())
            }
        } catch (e: Throwable) {
            e.toString()
            // A decode failure throws before the reset above runs, so the loading state has to be
            // ended here as well.
            page.outerLoading = false
        }
    }
}
