/*
 * Configures a buy-side queue card by applying its attribute builder and then its event builder,
 * both bound to the same module.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class DelegateBuyCard(private val ctx: Lv2PankouModuleView) : (Lv2DelegateQueueCardView) -> Unit {
    override fun invoke(buyCard: Lv2DelegateQueueCardView) {
        buyCard.attr(DelegateBuyCardAttr(ctx))
        buyCard.event(DelegateBuyCardEvent(ctx))
    }
}
