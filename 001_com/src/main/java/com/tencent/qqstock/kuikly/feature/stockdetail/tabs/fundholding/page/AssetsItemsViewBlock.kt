/*
 * Sets up the asset section's ItemsView by applying the attribute block first and then the event
 * block, both bound to this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView

internal class AssetsItemsViewBlock(
    private val page: FundHoldingModulePage,
) : (ItemsView) -> Unit {
    override fun invoke(it: ItemsView) {
        it.attr(AssetsItemsAttrBlock(page))
        it.event(AssetsItemsEventBlock(page))
    }
}
