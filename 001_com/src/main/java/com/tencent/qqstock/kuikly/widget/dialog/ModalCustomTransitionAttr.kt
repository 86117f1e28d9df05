/*
 * Sets up the custom transition layer in order: its style, then its events, then one child view
 * built by ModalCustomTransitionContent. Each step uses the same alert context.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TransitionView
import com.tencent.kuikly.core.views.View

internal class ModalCustomTransitionAttr(
    private val ctx: QSUIAlertView
) : (TransitionView) -> Unit {

    override fun invoke(transitionView: TransitionView) {
        transitionView.attr(ModalCustomTransitionStyle(ctx))
        transitionView.event(ModalCustomTransitionEvent(ctx))
        transitionView.View(ModalCustomTransitionContent(ctx))
    }
}
