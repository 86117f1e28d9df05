/*
 * Handles a tap on the fund footer. It first routes the pager to the fund page with type "in",
 * then reports the bottom-click event through the report module it looks up by the name
 * "KuiklyBridgeReportModule".
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPReportModule

class FundFooterClickAction(private val view: CSearchFundView) : Function0<Unit> {
    override fun invoke() {
        view.pager.run {
            RouterJumpUtil.jumpTo(view.pager, "qqstock://jijin", JSONObject().apply {
                put("type", "in")
            })
            (view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("jichu.sousuoye.fundtab.bottom_click_to_jjInner")
        }
    }
}
