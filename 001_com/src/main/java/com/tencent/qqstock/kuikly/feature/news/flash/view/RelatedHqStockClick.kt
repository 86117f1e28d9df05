/*
 * Passes a clicked related stock's symbol and name straight to the item view's
 * onClickStockInfoItem.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

internal class RelatedHqStockClick(
    private val view: KuaiXunItemView,
) : (String, String) -> Unit {
    override operator fun invoke(symbol: String, name: String) {
        view.onClickStockInfoItem(symbol, name)
    }
}
