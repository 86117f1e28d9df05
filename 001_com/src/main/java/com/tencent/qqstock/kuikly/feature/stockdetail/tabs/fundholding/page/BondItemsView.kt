/*
 * Applies a new BondItemsAttr to an ItemsView on each call, so holdingData is read when the
 * attribute block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView

internal class BondItemsView(
    private val page: QSStockDetailFundHoldingTabPage,
) : (ItemsView) -> Unit {
    override fun invoke(view: ItemsView) {
        view.attr(BondItemsAttr(page))
    }
}
