/*
 * Forwards a tapped commodity row to the page's shared stock click handler, tagging it as
 * "commodity" and passing two fixed flag values.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class CommodityItemClick(
    private val page: FundHoldingModulePage,
) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) {
        page.handleStockClick(item, "commodity", true, false)
    }
}
