/*
 * Forwards a row click to the page with the ETF's code, name, stock type and row index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

internal class ExtraContentRowClick(
    private val page: QSStockDetailUSZSFundTabPage,
    private val it: ETFItem,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        page.onStockItemClick(it.code, it.name, it.stockType, index)
    }
}
