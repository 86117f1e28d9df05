/*
 * Configures the section title view with the holder-structure title and an info control, stretched
 * across its container. Tapping the info control sets the context's showDialog flag, which the
 * modal block later clears, and reports a tip-click event carrying the stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 文档说明：ETF持有人结构详情页面的标题
 */
private class ETFDepthHolderTabTitleBlock(
    private val ctx: ETFDepthHolderStructureView,
) : (StockDetailTabTitleView) -> Unit {
    override fun invoke(view: StockDetailTabTitleView) {
        view.attr {
            alignSelfStretch()
            title = "持有人结构"
            showInfo = true
        }
        view.event {
            infoClick {
                // The flag is set before the event is reported, in the same order the dismiss
                // handler uses.
                ctx.showDialog = true
                ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                    event = "hq.gegu_xiangqingye.deepth_tab_tip_click",
                    props = JSONObject().apply {
                        put("stockid", ctx.attr.stockCode)
                    }
                )
            }
        }
    }
}
