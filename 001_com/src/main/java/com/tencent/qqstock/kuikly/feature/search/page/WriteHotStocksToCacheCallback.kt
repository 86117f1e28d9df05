/*
 * Singleton no-op callback that reads nothing from the response, so nothing from it is kept.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object WriteHotStocksToCacheCallback : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        // 忽略写缓存的回调结果
    }
}
