/*
 * Fetches a general news column in two steps. getTabData loads the column's first screen, and
 * getMoreData loads further news for an ids string the caller supplies. Both pass the answer to
 * parse, which decodes it into a NormalModel. The callback gets null for a failed request, a
 * nonzero code or a body the serializer rejects, so null alone does not tell these cases apart.
 */
package com.tencent.qqstock.kuikly.feature.news.general.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.module.TPNetworkModule

/**
 * 普通资讯栏目的数据：栏目首屏(新闻与全部新闻id)与按id分页的新闻；请求失败或应答解不出时回调null
 */
internal class NormalViewModel {

    fun getTabData(pager: IPager, columnId: String, callback: (NormalModel?) -> Unit) {
        val query = JSONObject().apply {
            put("column_id", columnId)
        }
        QSRequest(pager).requestGet(TAB_DATA_URL, query, null) { response, isSuccess, _ ->
            callback(if (isSuccess) parse(response) else null)
        }
    }

    fun getMoreData(pager: IPager, columnId: String, ids: String, callback: (NormalModel?) -> Unit) {
        val query = JSONObject().apply {
            put("column_id", columnId)
            put("ids", ids)
        }
        QSRequest(pager).requestGet(MORE_DATA_URL, query, null) { response, isSuccess, _ ->
            callback(if (isSuccess) parse(response) else null)
        }
    }

    /**
     * 应答的data（没有data时整个应答）按NormalModel解码；code不为0时为null
     */
    private fun parse(response: JSONObject): NormalModel? {
        // A missing code counts as 0 here, so an answer without a code field is still decoded.
        if (response.optInt("code", 0) != 0) return null
        val data = response.optJSONObject("data") ?: response
        return try {
            // The data object is turned back into text so the shared Json instance can decode it
            // with NormalModel's serializer.
            TPNetworkModule.getJson().decodeFromString(NormalModel.serializer(), data.toString())
        } catch (e: Exception) {
            // Any decode exception, such as a missing or mistyped field, ends here as null instead
            // of reaching the caller.
            null
        }
    }

    private companion object {
        const val TAB_DATA_URL = "https://news.stockapp.example/column/index"
        const val MORE_DATA_URL = "https://news.stockapp.example/column/newslist"
    }
}
