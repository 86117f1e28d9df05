/*
 * Singleton no-op callback that ignores any response, whether null or an error payload.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object WriteHasShownQuestionsToCacheCallback : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        // 忽略写缓存的回调结果
    }
}
