package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

/**
 * 点击用户信息行，跳转到用户主页。
 */
internal fun subjectHeaderUserClick(ctx: SubjectHeaderComposeView): (ClickParams) -> Unit = {
    SubjectJumpUtils.jump(
        ctx.pager,
        "qqstock://CommunityUserCenter",
        JSONObject().also { json ->
            json.put("personid", ctx.attr.subjectItem.origin.user_id)
        }
    )
}
