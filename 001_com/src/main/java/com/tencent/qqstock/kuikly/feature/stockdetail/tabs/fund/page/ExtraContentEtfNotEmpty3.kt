/*
 * Returns true only while the page's outer ETF list is non-empty. It is the same check as the two
 * other ExtraContentEtfNotEmpty classes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

internal class ExtraContentEtfNotEmpty3(
    private val page: QSStockDetailUSZSFundTabPage,
) : () -> Boolean {
    override fun invoke() = page.outerETFList.isNotEmpty()
}
