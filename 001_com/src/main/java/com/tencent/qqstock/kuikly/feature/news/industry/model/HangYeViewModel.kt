/*
 * Loads the industry column, whose column id is fixed in COLUMN_ID. getNewsIndex fetches the index
 * with sub-columns, first news and all news ids. getNewsList fetches further news for an ids
 * string chosen by the caller. parse decodes either answer as a NewsIndexModel. Both callbacks get
 * null on a failed request, a nonzero code or an undecodable body, and no request is retried.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.module.TPNetworkModule

/**
 * 行业栏目的数据：栏目首页(子栏目、首屏新闻与全部新闻id)与按id分页的新闻列表；请求失败或应答解不出时回调null
 */
internal class HangYeViewModel {

    fun getNewsIndex(pager: IPager, callback: (NewsIndexModel?) -> Unit) {
        val query = JSONObject().apply {
            put("column_id", COLUMN_ID)
        }
        // Only the fixed column id is sent; the pager given by the caller carries the request.
        QSRequest(pager).requestGet(NEWS_INDEX_URL, query, null) { response, isSuccess, _ ->
            callback(if (isSuccess) parse(response) else null)
        }
    }

    fun getNewsList(pager: IPager, ids: String, callback: (NewsIndexModel?) -> Unit) {
        val query = JSONObject().apply {
            put("column_id", COLUMN_ID)
            // ids is sent exactly as the caller built it; its format is not checked here.
            put("ids", ids)
        }
        QSRequest(pager).requestGet(NEWS_LIST_URL, query, null) { response, isSuccess, _ ->
            callback(if (isSuccess) parse(response) else null)
        }
    }

    /**
     * 应答的data（没有data时整个应答）按NewsIndexModel解码；code不为0时为null
     */
    private fun parse(response: JSONObject): NewsIndexModel? {
        // A missing code counts as 0, so such an answer is decoded as a success.
        if (response.optInt("code", 0) != 0) return null
        val data = response.optJSONObject("data") ?: response
        return try {
            // The data object is written back to text for the Json decoder; any decode exception
            // below becomes null.
            TPNetworkModule.getJson().decodeFromString(NewsIndexModel.serializer(), data.toString())
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        const val COLUMN_ID = "stock_hangye_v2"
        const val NEWS_INDEX_URL = "https://news.stockapp.example/column/hangye/index"
        const val NEWS_LIST_URL = "https://news.stockapp.example/column/hangye/newslist"
    }
}
