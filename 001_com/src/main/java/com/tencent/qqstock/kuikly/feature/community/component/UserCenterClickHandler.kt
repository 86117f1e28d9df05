/*
 * On click, opens the community user center for the subject's author.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

class UserCenterClickHandler(private val composeView: SubjectHeaderComposeView) : (ClickParams) -> Unit {
    override fun invoke(event: ClickParams) {
        // The author's origin.user_id goes under the personid key and is passed with the
        // user-center route to SubjectJumpUtils.jumpToUrl. The pager cast throws if the pager is
        // not an IPager.
        val jsonObject = JSONObject()
        jsonObject.put("personid", composeView.attr.subjectItem.origin.user_id)
        SubjectJumpUtils.jumpToUrl(
            composeView.pager as IPager,
            "qqstock://CommunityUserCenter",
            jsonObject,
        )
    }
}
