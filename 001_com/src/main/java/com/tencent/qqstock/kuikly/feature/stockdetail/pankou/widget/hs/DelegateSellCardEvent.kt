/*
 * Hooks the sell card's retry click to DelegateSellRetryClick, which reaches the same module
 * callback as the buy card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class DelegateSellCardEvent(private val ctx: Lv2PankouModuleView) : (Lv2DelegateQueueCardViewEvent) -> Unit {
    override fun invoke(eventCard: Lv2DelegateQueueCardViewEvent) {
        eventCard.onRetryClick = DelegateSellRetryClick(ctx)
    }
}
