/*
 * Returns true when the page's outer ETF list holds at least one item. It is identical to
 * ExtraContentEtfNotEmpty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

internal class ExtraContentEtfNotEmpty2(
    private val page: QSStockDetailUSZSFundTabPage,
) : () -> Boolean {
    override fun invoke() = page.outerETFList.isNotEmpty()
}
