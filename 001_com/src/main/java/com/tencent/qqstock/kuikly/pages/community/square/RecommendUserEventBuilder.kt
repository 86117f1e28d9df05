/*
 * Handles taps on a recommended user: it opens that user's community user center, passing the
 * item's openid as personid, then records a head-tap custom event through the report module.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

/**
 * 推荐用户事件回调
 */
internal class RecommendUserEventBuilder(
    private val item: RecommendUserItem,
) : ((DivEvent) -> Unit) {
    /**
     * Each instance is bound to a single item, so every row needs its own builder for a tap to
     * open the right user.
     */
    override fun invoke(root: DivEvent) {
        with(root) {
            click {
                // 跳转用户中心
                SubjectJumpUtils.jumpToUrl(
                    pager,
                    "qqstock://CommunityUserCenter",
                    JSONObject().apply {
                        put("personid", item.data.openid)
                    }
                )
                (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                    .trackCustomEvent("shequguangchang_person_head_tap")
            }
        }
    }
}
