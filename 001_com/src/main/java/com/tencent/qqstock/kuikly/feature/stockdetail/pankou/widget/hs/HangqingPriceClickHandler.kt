/*
 * Forwards a sell-row price click to onPositionItemClick with false, the row index and the price,
 * using an empty string for null. Nothing happens when the callback is unset.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class HangqingPriceClickHandler(
    private val ctx: Lv2PankouModuleView,
    private val index: Int
) : (String?) -> Unit {

    override fun invoke(price: String?) {
        ctx.event.onPositionItemClick?.invoke(false, index, price.orEmpty())
    }
}
