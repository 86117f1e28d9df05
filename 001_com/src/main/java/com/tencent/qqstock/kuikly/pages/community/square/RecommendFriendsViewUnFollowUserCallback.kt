/*
 * Handles the reply to an unfollow request, mirroring the follow callback. It returns at once if
 * the RequestHandler has cancelled the callback, then decodes the JSON into a CommonResponse. A
 * code of 0 shows a confirmation toast. Any other code, a null response, or any exception thrown
 * while decoding or toasting shows a failure toast and sets the item's follow flag back to true.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import kotlinx.serialization.json.Json
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class RecommendFriendsViewUnFollowUserCallback(private val handler : RequestHandler, private val view : RecommendFriendsView, private val userBean : RecommendUserItem) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        if (handler.cancelCallback) {
            return
        }
        try {
            val raw: Any = data
            val response = if (raw is CommonResponse) {
                raw
            } else {
                val decoder = Json(builderAction = QSRequestJsonConfig)
                val responseText = data.toString()
                decoder.decodeFromString(CommonResponse.serializer(), responseText)
            }
            // Because of the ?., a null response fails this test and is handled like a non-zero
            // code.
            if (response?.code == 0) {
                view.bridgeModule.toast("已取消关注")
            } else {
                // Roll back the optimistic unfollow state
                view.bridgeModule.toast("取消关注失败")
                userBean.follow = true
            }
        } catch (t: Throwable) {
            t.toString()
            view.bridgeModule.toast("取消关注失败")
            userBean.follow = true
        }
    }
    
}
