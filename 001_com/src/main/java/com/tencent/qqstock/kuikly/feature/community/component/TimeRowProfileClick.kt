package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

/**
 * 点击跳转用户中心
 */
internal class TimeRowProfileClick(private val view: SubjectHeaderComposeView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The pager comes from the held view, because this handler receives only ClickParams.
        val pager = view.pager
        val params = JSONObject()
        params.put("personid", view.attr.subjectItem.origin.user_id)

        SubjectJumpUtils.jumpToUrl(
            pager,
            "qqstock://CommunityUserCenter",
            params
        )
    }
}
