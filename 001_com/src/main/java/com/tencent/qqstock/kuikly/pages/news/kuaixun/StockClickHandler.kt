/*
 * Passes a tapped stock's symbol and name unchanged to onClickStockInfoItem on the item view.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

internal class StockClickHandler(private val view: KuaiXunItemView) : ((String, String) -> Unit) {
    override fun invoke(symbol: String, name: String) {
        view.onClickStockInfoItem(symbol, name)
    }
}
