/*
 * On tap, reports the row's code, name, stock type and list position to page.onStockItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

internal class InnerRowClickAction(
    private val page: BaseFundTabPage,
    private val item: FundItem,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        page.onStockItemClick(item.code, item.name, item.stockType, index)
    }
}
