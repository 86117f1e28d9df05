/*
 * Reports a tap on a hot stock in the empty view as a custom event that carries the tapped
 * position and the stock code.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * 配置 Search 基金 - 空白页面：event。
 */
internal class FundHotStockClick(
    private val view: CSearchFundView
) : (SearchHotStock, Int) -> Unit {
    override fun invoke(hotStock: SearchHotStock, position: Int) {
        val tpReportModule = view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // Both props are strings, so the Int position is converted; for example, index 3 is sent
        // as "3".
        tpReportModule.trackCustomEvent(
            event = "jichu.sousuo_jieguoye.fund_hotsearch_click",
            props = hashMapOf(
                "position" to position.toString(),
                "stockid" to hotStock.stockCode,
            )
        )
    }
}
