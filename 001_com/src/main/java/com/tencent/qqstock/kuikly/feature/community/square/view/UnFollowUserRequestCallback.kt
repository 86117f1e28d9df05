/*
 * Handles the reply to an unfollow request for one recommended user. The data is cast or
 * JSON-decoded into a CommonResponse. Code 0 shows a success toast; anything else shows a failure
 * toast and sets the item's follow flag to true.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import kotlinx.serialization.json.Json

class UnFollowUserRequestCallback(
    private val handler: RequestHandler,
    private val friendsView: RecommendFriendsView,
    private val userBean: RecommendUserItem,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(
        data: JSONObject,
        success: Boolean,
        errorMsg: String,
    ) {
        // With cancelCallback set, the response is dropped with no toast and no change to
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
                                // Ignoring unknown keys keeps extra fields from failing the
                                // decode; a failed decode leaves responseData null, which counts
                                // as failure.
                                ignoreUnknownKeys = true
                            }
                        responseData = json.decodeFromString<CommonResponse>(data.toString())
                    } catch (e: Exception) {
                        e.toString()
                    }
            }

            if (responseData != null && responseData.code == 0) {
                friendsView.pager.getBridgeModule().toast("已取消关注")
            } else {
                friendsView.pager.getBridgeModule().toast("取消关注失败")
                // Failure covers a null response and any nonzero code, for example 1; follow is
                // then set to true.
                userBean.follow = true
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }
}
