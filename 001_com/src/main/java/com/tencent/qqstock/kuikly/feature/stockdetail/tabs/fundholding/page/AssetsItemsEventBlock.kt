/*
 * Sets the asset list's item click event to a new AssetsItemClickHandler bound to the same page,
 * so row taps reach handleStockClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewEvent

internal class AssetsItemsEventBlock(
    private val page: FundHoldingModulePage,
) : (ItemsViewEvent) -> Unit {
    override fun invoke(it: ItemsViewEvent) {
        it.onItemClick = AssetsItemClickHandler(page)
    }
}
