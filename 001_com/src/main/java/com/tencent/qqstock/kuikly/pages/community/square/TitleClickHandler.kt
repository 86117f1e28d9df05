/*
 * Handles a tap on the card title: it asks SubjectJumpUtils to open a scheme URL whose parameters
 * name a message component and a FansList page tagged with source recommendArea, then records a
 * custom tracking event.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class TitleClickHandler(private val ctx: RecommendFriendsView, private val event: TextEvent) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        SubjectJumpUtils.jumpToUrl(
            ctx.getPager(),
            "qqstock://SHY",
            JSONObject().apply {
                put("p_key", "com.tencent.shy.message")
                put(
                    "p_url",
                    "index?componment=FansList&source=recommendArea"
                )
            }
        )

        // On each tap the report module is looked up by name from the tapped event's pager, while
        // the jump above uses the view's pager.
        event.getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("shequguangchang_recomment_list_tap")
    }
}
