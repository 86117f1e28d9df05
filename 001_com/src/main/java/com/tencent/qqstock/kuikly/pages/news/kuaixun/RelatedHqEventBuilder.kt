/*
 * Wires each related entry's stockClick to StockClickHandler, which passes the tapped symbol and
 * name to onClickStockInfoItem on the item view.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunRelatedHqViewEvent
import com.tencent.qqstock.kuikly.feature.news.headline.view.StockClickHandler

internal class RelatedHqEventBuilder(private val view: KuaiXunItemView) : (KuaiXunRelatedHqViewEvent) -> Unit {
    override fun invoke(event: KuaiXunRelatedHqViewEvent) {
        event.stockClick(StockClickHandler(view))
    }
}
