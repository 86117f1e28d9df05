/*
 * Sets RelatedHqStockClick as the card's stock click handler, so symbol and name reach the item
 * view.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

internal class RelatedHqEvent(
    private val view: KuaiXunItemView,
) : (KuaiXunRelatedHqViewEvent) -> Unit {
    override operator fun invoke(event: KuaiXunRelatedHqViewEvent) {
        event.stockClick(RelatedHqStockClick(view))
    }
}
