/*
 * Unpacks a network result JSON into its data, headers, success flag, error message and status
 * code. It wraps the headers and status in a NetworkResponse, then decodes data as a
 * PrivacyAgreementModel. A null response is ignored.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.usercenter.data.PrivacyAgreementModel
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlinx.serialization.decodeFromString

/**
 * 用户中心信息请求的响应处理
 */
class UserCenterInfoResponseHandler : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        response?.let { nonNullResponse ->
            val data = nonNullResponse.optString("data", "")
            val headers = try {
                // Missing headers fall back to "{}", and malformed header text yields null, which
                // is later replaced by an empty JSONObject.
                JSONObject(nonNullResponse.optString("headers", "{}"))
            } catch (e: Throwable) {
                null
            }
            val success = nonNullResponse.optInt("success").toBoolean()
            val errorMsg = nonNullResponse.optString("errorMsg")
            // Stays null when the key is absent, so a missing code is never read as 0.
            val statusCode = if (nonNullResponse.has("statusCode")) {
                nonNullResponse.optInt("statusCode")
            } else {
                null
            }
            val networkResponse = NetworkResponse(headers ?: JSONObject(), statusCode)
            try {
                val json = TPNetworkModule.getJson()
                // Decoding errors are caught and logged under the NetWork tag instead of
                // propagating.
                json.decodeFromString<PrivacyAgreementModel>(data)
            } catch (cause: Exception) {
                cause.toString()
                KLog.e("NetWork", cause.toString())
            }
        }
    }
}
