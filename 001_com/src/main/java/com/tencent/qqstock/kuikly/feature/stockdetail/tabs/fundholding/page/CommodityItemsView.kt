/*
 * Configures the commodity items view in two calls: attributes from CommodityItemsAttr, then click
 * handling from CommodityItemsEvent, both sharing the same page instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView

internal class CommodityItemsView(
    private val page: FundHoldingModulePage,
) : (ItemsView) -> Unit {
    override fun invoke(view: ItemsView) {
        view.attr(CommodityItemsAttr(page))
        view.event(CommodityItemsEvent(page))
    }
}
