/*
 * Parses the asset view's load-result payload into a single error message string.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * asset loadResult 回调
 */
data class OnAssetLoadFinishedParams(
    val errmsg: String
) {
    companion object {
        fun fromJson(data: Any?): OnAssetLoadFinishedParams {
            // Null or non-JSONObject data falls back to an empty object, so errmsg becomes an
            // empty string.
            val obj = (data as? JSONObject) ?: JSONObject()
            return OnAssetLoadFinishedParams(
                errmsg = obj.optString("errmsg", "")
            )
        }
    }
}
