/*
 * Adapts the search view's three-string selection callback to page.onStockSelected, passing code,
 * name and type unchanged and in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

internal class SearchStockSelectedHandler(
    private val page: QSStockTipsSettingPage
) : Function3<String, String, String, Unit> {
    override fun invoke(stockCode: String, stockName: String, stockType: String) {
        page.onStockSelected(stockCode, stockName, stockType)
    }
}
