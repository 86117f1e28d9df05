/*
 * Handles the reply to a follow request for a subject header view. If the request handler has
 * cancelCallback set, the reply is ignored. Otherwise the reply is read as a CommonResponse,
 * either directly or by decoding its JSON text. The handler then clears the view's requesting flag
 * and shows a success or failure toast. Only code 0 sets attr.isFollow to true.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class FollowUserResponseHandler(
    private val handler: RequestHandler,
    private val view: SubjectHeaderComposeView
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        // When the request was cancelled, the handler returns before touching the view, so
        // requesting keeps its value and no toast appears.
        if (handler.cancelCallback) return
        try {
            // Widening to Any lets the is-check below test the JSONObject against CommonResponse.
            val response: Any = data
            if (response is CommonResponse) {
                // requesting is cleared before the code is checked, so a reply with a nonzero code
                // also releases the view.
                view.requesting = false
                if (response.code == 0) {
                    view.bridgeModule.toast("关注成功，可在「股友圈」看Ta动态~")
                    view.attr.isFollow = true
                } else {
                    view.bridgeModule.toast("关注失败")
                }
            } else {
                // Parse the raw JSON into a CommonResponse
                var userListResponse: CommonResponse? = null
                var parseException = false
                try {
                    // A fresh Json with ignoreUnknownKeys lets a body carrying extra fields
                    // besides code still decode.
                    userListResponse = Json {
                        ignoreUnknownKeys = true
                    }.decodeFromString<CommonResponse>(data.toString())
                } catch (ex: Exception) {
                    parseException = true
                }
                // A decode failure counts as a failed follow and returns early, so isFollow is
                // left unchanged.
                if (parseException) {
                    view.requesting = false
                    view.bridgeModule.toast("关注失败")
                    return
                }
                view.requesting = false
                if (userListResponse != null) {
                    // Only code 0 means success; any other code, for example 1, shows the failure
                    // toast and keeps isFollow as it was.
                    if (userListResponse.code == 0) {
                        view.bridgeModule.toast("关注成功，可在「股友圈」看Ta动态~")
                        view.attr.isFollow = true
                    } else {
                        view.bridgeModule.toast("关注失败")
                    }
                } else {
                    view.bridgeModule.toast("关注失败")
                }
            }
        } catch (ex: Throwable) {
        }
    }
}
