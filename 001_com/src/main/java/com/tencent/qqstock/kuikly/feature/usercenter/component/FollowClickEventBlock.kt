/*
 * Handles a tap on the follow area. It reports a tracking event, then opens the following-list
 * page for this header's user, identified by the gOpenid value from the user info.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class FollowClickEventBlock(
    private val ctx: UserLoginHeaderView,
    private val event: DivEvent
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The following list is not opened on HarmonyOS
        if (ctx.pagerData.isOhOs) return
        // The report module is looked up by its registered name on every tap.
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").apply {
            trackCustomEvent("base.new_profile.social_header_follow_click")
        }
        // Navigation needs the pager that owns the event, which is why FollowEventBlock passes the
        // DivEvent in alongside ctx.
        val pager: IPager = event.pager
        val params = JSONObject()
        params.put("personid", ctx.attr.userInfo.optString("gOpenid"))

        RouterJumpUtil.jumpTo(pager, "qqstock://CommunityUserCenterFollowing", params)
    }
}
