/*
 * Registers FundHotStockClick as the empty view's hot-stock click callback, so each tap is
 * reported with its position and stock code.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchEmptyViewEvent

/**
 * 配置 Search 基金 - 空白页面：event。
 */
internal class FundEmptyEventConfig(
    private val view: CSearchFundView
) : (SearchEmptyViewEvent) -> Unit {
    override fun invoke(event: SearchEmptyViewEvent) {
        event.stockItemClickedCallBackEvent(
            FundHotStockClick(view)
        )
    }
}
