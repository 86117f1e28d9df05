/*
 * Returns true only when the page reports a previous-season commodity section and the commodity
 * list is non-empty; the list is checked only if the first test passes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class CommodityPrevSeasonCondition(
    private val page: FundHoldingModulePage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.hasPrevSeasonSection("commodity") && page.commodities.isNotEmpty()
    }
}
