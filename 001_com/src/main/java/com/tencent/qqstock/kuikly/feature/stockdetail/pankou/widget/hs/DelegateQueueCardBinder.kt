package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

/**
 * Binds a delegate queue card to the module view, with attributes applied before event handlers.
 */
internal class DelegateQueueCardBinder(
    private val view: Lv2PankouModuleView,
) : (Lv2DelegateQueueCardView) -> Unit {
    override fun invoke(card: Lv2DelegateQueueCardView) {
        card.attr(DelegateQueueCardAttr(view))
        card.event(DelegateQueueCardEvent(view))
    }
}
