/*
 * Fills the modal: its style first, then two transition layers added as siblings in this order, a
 * fade-in/out one followed by a custom one.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.TransitionType
import com.tencent.kuikly.core.views.TransitionView

internal class ModalAttr(
    private val ctx: QSUIAlertView
) : (ModalView) -> Unit {

    override fun invoke(modal: ModalView) {
        modal.attr(ModalStyleAttr(ctx))

        modal.TransitionView(TransitionType.FADE_IN_OUT, ModalFadeTransition(ctx))

        // The custom layer gets its own style, events and content from ModalCustomTransitionAttr.
        modal.TransitionView(TransitionType.CUSTOM, ModalCustomTransitionAttr(ctx))
    }
}
