/*
 * Singleton no-op callback that discards every response, null or not, without reading it.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object WriteHistoryListToCacheCallback : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        // 忽略写缓存的回调结果
    }
}
