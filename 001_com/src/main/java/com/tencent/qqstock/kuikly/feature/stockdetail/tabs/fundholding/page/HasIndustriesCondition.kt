/*
 * Returns true only when the page has at least one industry to show.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

internal class HasIndustriesCondition(
    private val page: FundHoldingModulePage,
) : () -> Boolean {
    override fun invoke(): Boolean = page.industries.isNotEmpty()
}
