/*
 * Forwards a row click to the module's onPositionItemClick with true for the buy side, the row
 * index and the price.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

/**
 * 点击位置Item
 */
internal class PankouPositionItemClickHandler(private val view: Lv2PankouModuleView, private val index: Int) : (String?) -> Unit {
    override fun invoke(price: String?) {
        // A null price is sent as an empty string; nothing runs if no callback is set.
        view.event.onPositionItemClick?.invoke(true, index, price.orEmpty())
    }
}
