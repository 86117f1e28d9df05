/*
 * Handles a tap on the footer tip: it jumps through RouterJumpUtil to the app location with path
 * hangqing/xuanji, then reports which fund tab the tap came from.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 配置 Search 基金 - FooterView：event。
 */
internal class FundFooterTipsClick(
    private val view: CSearchFundView,
) : () -> Unit {
    override fun invoke() {
        RouterJumpUtil.jumpTo(
            view.pager,
            "qqstock://GotoAppLocation",
            JSONObject().apply { put("path", "hangqing/xuanji") }
        )
        val tpReportModule = view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // Only a tab whose title is exactly 场内基金 reports the jjInner key; any other title,
        // including an empty one, reports the xuanjitab key.
        val customEventKey = if (view.attr.curItemConfig.title != "场内基金") {
            "jichu.sousuoye.fundtab.bottom_click_to_xuanjitab"
        } else {
            "jichu.sousuoye.fundtab.bottom_click_to_jjInner"
        }
        tpReportModule.trackCustomEvent(customEventKey)
    }
}
