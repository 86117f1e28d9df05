/*
 * Returns true only while the page's loadState equals FAIL, reading it fresh on every call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

internal class IsFailCondition(private val page: QSStockDetailUSEarningsDisclosureListPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.loadState == QSStockDetailUSEarningsDisclosureListPage.LoadState.FAIL
    }
}
