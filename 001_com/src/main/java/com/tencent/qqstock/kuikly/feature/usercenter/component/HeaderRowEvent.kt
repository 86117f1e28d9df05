/*
 * Handles taps on the header row. Outside HarmonyOS, it reports a click event and then routes to
 * the community user center, passing the user's gOpenid as personid.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class HeaderRowEvent(private val view: UserLoginHeaderView) : (DivEvent) -> Unit {
    override fun invoke(self: DivEvent) {
        // The OhOs check runs inside the handler, so the click is still registered there but
        // returns before reporting or routing.
        self.click {
            // 屏蔽鸿蒙
            if (view.pagerData.isOhOs) {
                return@click
            }

            // 可以跳的话，加埋点
            view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent("base.new_profile.social_header_entry_click")

            // 跳转到用户中心
            RouterJumpUtil.jumpTo(self.getPager(), "qqstock://CommunityUserCenter", JSONObject().apply {
                put("personid", UserLoginHeaderView.castAttr(view).userInfo.optString("gOpenid"))
            })
        }
    }
}
