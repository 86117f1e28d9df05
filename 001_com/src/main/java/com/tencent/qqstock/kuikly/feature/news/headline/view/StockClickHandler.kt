/*
 * Forwards a clicked stock's symbol and name unchanged to newsView.openStockDetail.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class StockClickHandler(
    private val newsView: NewsItemView,
) : (String, String) -> Unit {
    override fun invoke(symbol: String, name: String) {
        newsView.openStockDetail(symbol, name)
    }
}
