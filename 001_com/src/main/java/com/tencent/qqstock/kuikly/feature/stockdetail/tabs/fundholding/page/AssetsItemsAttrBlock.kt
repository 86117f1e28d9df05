/*
 * Fills the asset list's attributes with fixed header and footer labels, a footer total that the
 * page formats from totalProduct, and page.products as the rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewAttr

internal class AssetsItemsAttrBlock(
    private val page: FundHoldingModulePage,
) : (ItemsViewAttr) -> Unit {
    override fun invoke(it: ItemsViewAttr) {
        it.title = "重仓资产"
        it.headerLeftText = "资产名称"
        it.headerRightText = "净值占比"
        it.footerLeftText = "重仓资产占比总计"
        it.footerRightText = page.formatTotalRatio(page.totalProduct)
        it.items = page.products
    }
}
