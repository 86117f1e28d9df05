/*
 * Returns true only when the page has a previous-season product section and the product list is
 * not empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class ProductPrevSeasonCondition(
    private val page: FundHoldingModulePage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.hasPrevSeasonSection("product") && page.products.isNotEmpty()
    }
}
