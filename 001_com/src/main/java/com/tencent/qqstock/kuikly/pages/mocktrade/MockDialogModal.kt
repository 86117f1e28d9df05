/*
 * Fills the modal by applying its attributes and a click event built from home. It then adds the
 * dialog body as its only child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View

// Modal容器
internal class MockDialogModal(private val home: MockTradeHome) : (ModalView) -> Unit {
    override fun invoke(modal: ModalView) {
        with(modal) {
            attr(MockDialogModalAttr(home))
            event(MockDialogModalEvent(home))
            View(MockDialogBody(home))
        }
    }
}
