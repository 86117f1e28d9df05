/*
 * Forwards a tap on an asset row to the page's handleStockClick, tagged "product", with the flags
 * true and false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class AssetsItemClickHandler(
    private val page: FundHoldingModulePage,
) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) {
        page.handleStockClick(item, "product", true, false)
    }
}
