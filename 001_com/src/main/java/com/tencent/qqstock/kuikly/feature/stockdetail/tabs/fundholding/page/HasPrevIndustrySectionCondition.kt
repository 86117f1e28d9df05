/*
 * Returns true only when page.hasPrevSeasonSection("industry") is true and the page has at least
 * one industry.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasPrevIndustrySectionCondition(
    private val page: FundHoldingModulePage,
) : () -> Boolean {
    override fun invoke(): Boolean = page.hasPrevSeasonSection("industry") && page.industries.isNotEmpty()
}
