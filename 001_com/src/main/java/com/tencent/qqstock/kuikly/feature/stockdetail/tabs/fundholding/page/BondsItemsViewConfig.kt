/*
 * Configures an ItemsView by applying BondsAttrConfig for the same page as its attr block; no
 * events are set here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView

internal class BondsItemsViewConfig(private val page: FundHoldingModulePage) : (ItemsView) -> Unit {
    override fun invoke(it: ItemsView) {
        it.attr(BondsAttrConfig(page))
    }
}
