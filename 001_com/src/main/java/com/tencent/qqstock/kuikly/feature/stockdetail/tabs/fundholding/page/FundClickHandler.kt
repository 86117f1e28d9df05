/*
 * Click callback for rows in the fund-sourced stock list that forwards the FundItem to
 * page.handleStockClick tagged "fund", with reporting and realtime both on.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class FundClickHandler(private val page: FundHoldingModulePage) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) = page.handleStockClick(
        item,
        "fund",
        shouldReport = true,
        isRealtime = true
    )
}
