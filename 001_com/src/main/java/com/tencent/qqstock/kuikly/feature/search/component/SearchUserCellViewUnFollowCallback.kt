/*
 * Handles the reply to an unfollow request from a search user cell, mirroring the follow callback.
 * Unless the handler was cancelled, it parses the reply and clears the view's requesting flag. On
 * code 0 it shows a toast, sets isFollowed to 0 on the cell attributes and on the bean, and lowers
 * the fan count by one. Any other outcome shows a failure toast.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.common.network.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import kotlinx.serialization.json.Json

class SearchUserCellViewUnFollowCallback(
    private val handler: RequestHandler,
    private val view: SearchUserCellView,
    private val user: SearchUserBean
): (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        // A cancelled request returns here, leaving requesting and the cell unchanged.
        if (handler.cancelCallback) {
            return
        }
        try {
            // Decode the raw JSON unless it already is a parsed response
            val response: CommonResponse? = data as? CommonResponse ?: try {
                Json(builderAction = QSRequestJsonConfig).decodeFromString(CommonResponse.serializer(), data.toString())
            } catch (e: Exception) {
                e.toString()
                null
            }

            // This is reset before the outcome is checked, so failures also clear it.
            view.requesting = false

            // A null response from a failed decode takes the failure branch.
            if (response != null && response.code == 0) {
                view.bridgeModule.toast("已取消关注")
                SearchUserCellView.getAttr(view).isFollowed = 0
                SearchUserCellView.getAttr(view).fansNum--
                user.isFollowed = 0
            } else {
                view.bridgeModule.toast("取消关注失败")
            }

        }catch (t: Throwable){
            t.toString()
        }
    }
}
