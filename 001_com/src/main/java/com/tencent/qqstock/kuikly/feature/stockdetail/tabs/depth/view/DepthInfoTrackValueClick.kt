/*
 * Click handler for the tracking-index value: opens the stock detail route for the index, passing
 * its jumpCode as "code".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil

internal class DepthInfoTrackValueClick(private val ctx: ETFDepthBaseInfoView) :
    ((ClickParams) -> Unit) {
    override fun invoke(it: ClickParams) {
        // A null trackingIndex, a null jumpCode or an empty jumpCode makes the click do nothing.
        ctx.attr.trackingIndex?.jumpCode?.takeIf { it.isNotEmpty() }?.let {
            RouterJumpUtil.jumpTo(ctx.pager, "qqstock://StockDetail", JSONObject().apply {
                put("code", it)
            })
        }
    }
}
