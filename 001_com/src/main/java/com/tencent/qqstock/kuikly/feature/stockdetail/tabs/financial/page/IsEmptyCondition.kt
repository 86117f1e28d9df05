/*
 * Returns true only while the page's loadState equals EMPTY, reading the state again on every
 * invocation.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

internal class IsEmptyCondition(private val page: QSStockDetailUSEarningsDisclosureListPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.loadState == QSStockDetailUSEarningsDisclosureListPage.LoadState.EMPTY
    }
}
