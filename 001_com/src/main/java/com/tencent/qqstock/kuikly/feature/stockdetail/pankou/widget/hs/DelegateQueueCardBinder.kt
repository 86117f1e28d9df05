/*
 * Configures a card DivView for the module view by applying the card's attribute block first, then
 * its event block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

internal class DelegateQueueCardBinder(
    private val view: Lv2PankouModuleView,
) : (DivView) -> Unit {
    override fun invoke(card: DivView) {
        card.attr(DelegateQueueCardAttr(view))
        card.event(DelegateQueueCardEvent(view))
    }
}
