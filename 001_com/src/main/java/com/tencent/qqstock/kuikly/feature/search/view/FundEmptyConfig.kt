/*
 * Wires the empty-results view: the attr config supplies layout and hot stocks, and the event
 * config reports taps on those stocks.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchEmptyView

/**
 * 配置 Search 基金 - 空白页面。
 */
internal class FundEmptyConfig(
    private val view: CSearchFundView
) : (SearchEmptyView) -> Unit {
    override fun invoke(empty: SearchEmptyView) {
        empty.attr(FundEmptyAttrConfig(view))
        empty.event(FundEmptyEventConfig(view))
    }
}
