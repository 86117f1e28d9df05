/*
 * Builds the modal layer: container attributes, a hide event from DialogHideEvent, and one child
 * view holding the PopupContent body.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View

internal class PopupModal(private val home: MockTradeHome) : Function1<ModalView, Unit> {
    override fun invoke(view: ModalView) {
        view.attr(MockPopupContainerAttr(home))
        view.event(DialogHideEvent(home))
        view.View(PopupContent(home))
    }
}
