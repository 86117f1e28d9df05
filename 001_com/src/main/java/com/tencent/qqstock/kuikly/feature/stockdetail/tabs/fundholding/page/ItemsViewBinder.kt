/*
 * Applies ItemsViewAttrBinder as the ItemsView's attr block, so the bond list reads from this
 * page's holdingData.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView

internal class ItemsViewBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (ItemsView) -> Unit {
    override fun invoke(view: ItemsView) {
        view.attr(ItemsViewAttrBinder(page))
    }
}
