/*
 * Handles the reply to an unfollow request for a user in a search result cell. It mirrors the
 * follow callback with opposite effects. If the handler is not cancelled, it clears the requesting
 * flag. On code 0 it sets followed to 0 on both the cell and the bean and removes one from the fan
 * count. The reply is either already a CommonResponse or is decoded from JSON. Any other code, or
 * a thrown error, shows the failure toast.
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

internal class UnFollowUserCallback(
    private val handler: RequestHandler,
    private val view: SearchUserCellView,
    private val user: SearchUserBean,
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        // A cancelled handler means the reply is dropped before any state or toast changes.
        if (handler.cancelCallback) {
            return
        }
        try {
            // The data may already be the parsed response; otherwise it is decoded from JSON below.
            if ((data as Any) is CommonResponse) {
                (data as CommonResponse).also { resp ->
                    view.requesting = false
                    // Success depends only on the response code being 0; the success flag passed
                    // in is not used.
                    if (resp.code == 0) {
                        view.pager.getBridgeModule().toast("已取消关注")
                        view.attr.followed = 0
                        // For example, 42 fans becomes 41. The bean is updated too so the
                        // unfollowed state survives the cell being rebuilt.
                        view.attr.fansNum--
                        user.followed = 0
                    } else {
                        view.pager.getBridgeModule().toast("取消关注失败")
                    }
                }
            } else {
                val jsonStr = data.toString()
                val json = Json(builderAction = QSRequestPostBeanConfig)
                val resp =
                    json.decodeFromString(CommonResponse.serializer(), jsonStr)
                // The flag is cleared on both outcomes so the follow button becomes usable again.
                view.requesting = false
                if (resp != null && resp.code == 0) {
                    view.pager.getBridgeModule().toast("已取消关注")
                    view.attr.followed = 0
                    view.attr.fansNum--
                    user.followed = 0
                } else {
                    view.pager.getBridgeModule().toast("取消关注失败")
                }
            }

        } catch (e: Throwable) {
            e.toString()
            // The flag is also cleared when decoding throws, so the cell is never left waiting on
            // a failed reply.
            view.requesting = false
            view.pager.getBridgeModule().toast("取消关注失败")
        }
    }
}
