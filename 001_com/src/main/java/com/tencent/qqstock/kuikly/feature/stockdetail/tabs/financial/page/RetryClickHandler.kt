/*
 * On click, sets the page's loadState to LOADING before calling loadNextPage, so IsFailCondition
 * turns false before the next load starts.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class RetryClickHandler(private val page: QSStockDetailUSEarningsDisclosureListPage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        page.loadState = QSStockDetailUSEarningsDisclosureListPage.LoadState.LOADING
        page.loadNextPage()
    }
}
