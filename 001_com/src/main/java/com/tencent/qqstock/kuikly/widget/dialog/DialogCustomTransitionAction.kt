/*
 * Sets up the dialog's custom-transition layer. Its attributes and events come from the dialog
 * context, and it then gets one child view built by DialogCustomTransitionContent.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TransitionView
import com.tencent.kuikly.core.views.View

internal class DialogCustomTransitionAction(private val ctx: QSAlertDialogView) : (TransitionView) -> Unit {

    override fun invoke(transitionView: TransitionView) {
        transitionView.attr(DialogCustomTransitionAttr(ctx))
        transitionView.event(DialogCustomTransitionEvent(ctx))

        transitionView.View(DialogCustomTransitionContent(ctx))
    }
}
