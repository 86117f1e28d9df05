/*
 * Callback that turns the reply to an unfollow request into header state. If the request handler's
 * cancelCallback is set, nothing happens. Otherwise it gets a CommonResponse, either directly or
 * by decoding with QSRequestJsonConfig, and clears the view's requesting flag. Code 0 toasts
 * through the view's pager and sets attr.isFollow to false; any other code, a null response or a
 * thrown error shows the failure toast.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import kotlinx.serialization.json.Json
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

class UnfollowUserResponseHandler(
    private val handler: RequestHandler,
    private val view: SubjectHeaderComposeView,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, isSuccess: Boolean, errorMsg: String) {
        // A cancelled request is dropped before requesting is cleared or any toast is shown.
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
                    QSRequestJsonConfig()
                }.decodeFromString(CommonResponse.serializer(), data.toString())
            }

            view.requesting = false

            // Only code 0 counts as success; a null response falls through to the failure toast.
            if (response?.code == 0) {
                view.pager.getBridgeModule().toast("已取消关注")

                view.attr.isFollow = false
            } else {
                view.pager.getBridgeModule().toast("取消关注失败")
            }
        } catch (e: Throwable) {
            // On any error, requesting is still cleared so the view does not stay in the
            // requesting state.
            e.toString()
            view.requesting = false
            view.pager.getBridgeModule().toast("取消关注失败")
        }
    }
}
