/*
 * Callback that turns the reply to a follow request into header state. Unless the request
 * handler's cancelCallback is set, it gets a CommonResponse, either directly or by decoding the
 * JSON text. It then clears the view's requesting flag. Code 0 shows a success toast and sets
 * attr.isFollow to true; anything else shows a failure toast.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.common.requestPostBeanBuilder
import com.tencent.qqstock.kuikly.pages.community.data.CommonResponse
import kotlinx.serialization.json.Json

class FollowUserResponseHandler(
    private val handler: RequestHandler,
    private val view: SubjectHeaderComposeView,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, isSuccess: Boolean, errorMsg: String) {
        // A cancelled request returns here before touching the view, so requesting keeps whatever
        // value it had.
        if (handler.cancelCallback) {
            return
        }

        try {
            // The payload is either the bean itself or raw JSON to decode
            val rawData: Any = data
            val response: CommonResponse? = if (rawData is CommonResponse) {
                rawData
            } else {
                Json {
                    requestPostBeanBuilder()
                }.decodeFromString(CommonResponse.serializer(), data.toString())
            }

            view.requesting = false

            // A null response and any non-zero code both take the failure branch.
            if (response?.code == 0) {
                view.getBridgeModule().toast("关注成功，可在「股友圈」看Ta动态~")

                view.attr.isFollow = true
            } else {
                view.getBridgeModule().toast("关注失败")
            }
        } catch (e: Throwable) {
            e.toString()
            view.requesting = false
            view.getBridgeModule().toast("关注失败")
        }
    }
}
