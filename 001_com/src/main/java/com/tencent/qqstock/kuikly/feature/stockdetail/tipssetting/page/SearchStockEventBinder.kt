/*
 * Attaches the page's search callbacks: choosing a stock forwards code, name and type to
 * page.onStockSelected, and cancelling sets isSearching to false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.SearchStockEvent

internal class SearchStockEventBinder(
    private val page: QSStockTipsSettingPage
) : Function1<SearchStockEvent, Unit> {
    override fun invoke(searchStockEvent: SearchStockEvent) {
        searchStockEvent.onStockSelected = SearchStockSelectedHandler(page)
        searchStockEvent.onCancel = SearchCancelHandler(page)
    }
}
