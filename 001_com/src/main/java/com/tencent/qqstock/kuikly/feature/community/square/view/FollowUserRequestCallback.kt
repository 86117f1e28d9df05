/*
 * Handles the reply to a follow request for one recommended user. The data is cast or JSON-decoded
 * into a CommonResponse. The pager's bridge module then shows a success or failure toast, and on
 * failure the item's follow flag is set to false.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import kotlinx.serialization.json.Json

class FollowUserRequestCallback(
    private val handler: RequestHandler,
    private val friendsView: RecommendFriendsView,
    private val userBean: RecommendUserItem,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(
        data: JSONObject,
        success: Boolean,
        errorMsg: String,
    ) {
        // When cancelCallback is set, the response is dropped with no toast and no change to
        // userBean.
        if (handler.cancelCallback) {
            return
        }
        try {
            var responseData: CommonResponse? = null
            // Use the response directly if already deserialized, otherwise decode the raw JSON
            when (data as Any) {
                is CommonResponse -> {
                    responseData = data as? CommonResponse
                }

                else ->
                    try {
                        val json =
                            Json {
                                // Unknown keys are skipped so extra server fields do not make
                                // decoding throw; a failed decode leaves responseData null.
                                ignoreUnknownKeys = true
                            }
                        responseData = json.decodeFromString<CommonResponse>(data.toString())
                    } catch (e: Exception) {
                        e.toString()
                    }
            }

            // Only code 0 is success; a null response or any other code, such as 1, takes the
            // failure branch.
            if (responseData != null && responseData.code == 0) {
                friendsView.pager.getBridgeModule().toast("关注成功，可在「股友圈」看Ta动态~")
            } else {
                friendsView.pager.getBridgeModule().toast("关注失败")
                userBean.follow = false
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }
}
