/*
 * Click callback that passes the tapped FundItem to page.handleStockClick tagged "stock", with
 * reporting and realtime both on.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class StockClickHandler(private val page: FundHoldingModulePage) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) = page.handleStockClick(item, "stock", shouldReport = true, isRealtime = true)
}
