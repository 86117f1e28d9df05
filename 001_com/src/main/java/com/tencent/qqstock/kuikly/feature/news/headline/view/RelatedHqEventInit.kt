/*
 * Wires the related-quotes stock click to StockClickHandler, which opens that stock's detail view.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class RelatedHqEventInit(
    private val newsView: NewsItemView,
) : (RelatedHqViewEvent) -> Unit {
    override fun invoke(event: RelatedHqViewEvent) {
        event.stockClick(StockClickHandler(newsView))
    }
}
