/*
 * Parses the account view's load-finished payload into a single error message string.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/** onLoadFinished 事件回调 */
data class OnAccountLoadFinishedParams(
    val errmsg: String
) {
    companion object {
        fun fromJson(data: Any?): OnAccountLoadFinishedParams {
            // Null or non-JSONObject data falls back to an empty object, so errmsg becomes an
            // empty string.
            val obj = (data as? JSONObject) ?: JSONObject()
            return OnAccountLoadFinishedParams(
                errmsg = obj.optString("errmsg", "")
            )
        }
    }
}
