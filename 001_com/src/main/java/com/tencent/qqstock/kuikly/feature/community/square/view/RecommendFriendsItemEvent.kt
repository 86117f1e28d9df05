/*
 * Handles a tap on one recommended user by opening that user's community center page. The item's
 * openid is passed as personid.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class RecommendFriendsItemEvent(
    private val item: RecommendUserItem
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            // The jump is requested first. The tap is then reported through the bridge report
            // module in the same click handler.
            SubjectJumpUtils.jumpToUrl(
                event.pager,
                "qqstock://CommunityUserCenter",
                JSONObject().apply { put("personid", item.data.openid) }
            )
            (event.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                .trackCustomEvent("shequguangchang_person_head_tap")
        }
    }
}
