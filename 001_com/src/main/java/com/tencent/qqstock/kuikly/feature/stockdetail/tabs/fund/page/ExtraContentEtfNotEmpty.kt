/*
 * Returns true when the page's outer ETF list holds at least one item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

internal class ExtraContentEtfNotEmpty(
    private val page: QSStockDetailUSZSFundTabPage,
) : () -> Boolean {
    override fun invoke() = page.outerETFList.isNotEmpty()
}
