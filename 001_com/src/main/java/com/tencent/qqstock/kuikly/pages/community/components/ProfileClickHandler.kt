/*
 * Opens the community user-centre route through SubjectJumpUtils. It passes a JSON object whose
 * only key, personid, carries the subject's user_id; the click params are not read.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class ProfileClickHandler(
    private val component: SubjectHeaderComposeView,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        SubjectJumpUtils.jumpToUrl(
            component.pager,
            "qqstock://CommunityUserCenter",
            JSONObject().apply {
                put("personid", component.attr.subjectItem.origin.user_id)
            },
        )
    }
}
