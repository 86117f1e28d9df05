package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.StockDetailTabTitleViewEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class BaseInfoTabTitleClickLambda(
    private val event: StockDetailTabTitleViewEvent,
    private val ctx: ETFDepthBaseInfoView,
) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        RouterJumpUtil.jumpTo(
            event.pager,
            "qqstock://SHY",
            JSONObject().apply {
                // stockId is read when the click happens, so the link points to whatever stock the
                // view holds at that moment.
                put("p_url", "base?symbol=${ctx.getViewAttr().stockId}")
                put("p_key", "com.tencent.shy.stock_profile_detail")
            }
        )

        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "hq.gegu_xiangqingye.jump_detail_click",
        )
    }
}
