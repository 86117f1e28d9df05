/*
 * Sets up a section title view that stretches across its parent and shows a fixed title with an
 * arrow. Its click opens a route for the current stock, then sends a jump-click tracking event
 * carrying the same stock id.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class StockDetailTabTitleBuilder(private val view: ETFDepthBaseInfoView) : PropertyBuilder<StockDetailTabTitleView> {
    override fun invoke(titleView: StockDetailTabTitleView) {
        titleView.attr {
            alignSelfStretch()
            title = "基本信息"
            showArrow = true
        }
        titleView.event {
            click {
                RouterJumpUtil.jumpTo(pager, "qqstock://SHY", JSONObject().apply {
                    // For stock id X the page url becomes base?symbol=X. The id is read when the
                    // click happens, not when the view is built.
                    put("p_url", "base?symbol=${view.attr.stockId}")
                    put("p_key", "com.tencent.shy.stock_profile_detail")
                })

                val reportModule =
                    view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                val props = JSONObject()
                props.put("stockid", view.attr.stockId)
                reportModule.trackCustomEvent("hq.gegu_xiangqingye.jump_detail_click", props)
            }
        }
    }
}
