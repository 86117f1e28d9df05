/*
 * Sets the items view's row click callback to a CommodityItemClick, so each tapped row is routed
 * to the page's stock click handling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewEvent

internal class CommodityItemsEvent(
    private val page: FundHoldingModulePage,
) : (ItemsViewEvent) -> Unit {
    override fun invoke(event: ItemsViewEvent) {
        event.onItemClick = CommodityItemClick(page)
    }
}
