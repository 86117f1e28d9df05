/*
 * Configures a SearchStockView: the shared SearchStockFlexAttr object sets its size, and
 * SearchStockEventBinder connects its selection and cancel events to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.SearchStockView

internal class SearchStockViewBinder(
    private val page: QSStockTipsSettingPage
) : Function1<SearchStockView, Unit> {
    override fun invoke(searchStockView: SearchStockView) {
        searchStockView.attr(SearchStockFlexAttr)
        searchStockView.event(SearchStockEventBinder(page))
    }
}
