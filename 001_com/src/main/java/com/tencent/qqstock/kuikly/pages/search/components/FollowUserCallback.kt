/*
 * Handles the reply to a follow request for one user shown in a search result cell. Unless the
 * handler was cancelled, it clears the cell's requesting flag and shows a toast. On a response
 * code of 0 it also marks the cell attributes and the user bean as followed and adds one to the
 * fan count. The reply is either already a CommonResponse or is decoded from its JSON text. Any
 * thrown error ends as a failure toast.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.QSRequestPostBeanConfig
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import kotlinx.serialization.json.Json
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class FollowUserCallback(
    private val handler: RequestHandler,
    private val view: SearchUserCellView,
    private val user: SearchUserBean,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        // A cancelled handler leaves the cell and the bean untouched, so a discarded request
        // cannot change what is shown.
        if (handler.cancelCallback) {
            return
        }
        try {
            // The data may already be the parsed response; otherwise it is decoded from JSON below.
            if ((data as Any) is CommonResponse) {
                (data as CommonResponse).also { resp ->
                    view.requesting = false
                    // Only code 0 counts as success; the success flag and errorMsg parameters are
                    // never read.
                    if (resp.code == 0) {
                        view.pager.getBridgeModule().toast("关注成功，可在「股友圈」看Ta动态~")
                        view.attr.followed = 1
                        // Both the cell and the bean change so the row stays followed when it is
                        // rebuilt from the bean; for example, a fan count of 41 shows 42.
                        view.attr.fansNum++
                        user.followed = 1
                    } else {
                        view.pager.getBridgeModule().toast("关注失败")
                    }
                }
            } else {
                val jsonStr = data.toString()
                val json = Json(builderAction = QSRequestPostBeanConfig)
                val resp =
                    json.decodeFromString(CommonResponse.serializer(), jsonStr)
                // The flag is cleared before the code is checked, so the cell can accept a new
                // request whatever the outcome.
                view.requesting = false
                if (resp != null && resp.code == 0) {
                    view.pager.getBridgeModule().toast("关注成功，可在「股友圈」看Ta动态~")
                    view.attr.followed = 1
                    view.attr.fansNum++
                    user.followed = 1
                } else {
                    view.pager.getBridgeModule().toast("关注失败")
                }
            }
        } catch (e: Throwable) {
            e.toString()
            // Decoding or bridge errors still clear the flag so the cell does not stay stuck in
            // the requesting state.
            view.requesting = false
            view.pager.getBridgeModule().toast("关注失败")
        }
    }
}
