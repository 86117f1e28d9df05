/*
 * Sets the row's onItemClick to a new HangqingPriceClickHandler, which reports this row's index
 * and the clicked price.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class HangqingSellItemEventSetup(
    private val ctx: Lv2PankouModuleView,
    private val index: Int
) : (Lv2PankouListItemViewEvent) -> Unit {

    override fun invoke(event: Lv2PankouListItemViewEvent) {
        event.onItemClick = HangqingPriceClickHandler(ctx, index)
    }
}
