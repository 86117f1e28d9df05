package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.TransitionView
import com.tencent.kuikly.core.views.View

/**
 * Configures the custom transition through three blocks that share the dialog.
 */
internal class AlertModalCustomBlock(private val ctx: QSAlertDialogView) : (TransitionView) -> Unit {

    override fun invoke(transition: TransitionView) {
        transition.attr(AlertTransitionAttrBlock(ctx))
        transition.event(AlertTransitionEventBlock(ctx))
        // Attributes and events are set before the content view is added inside the transition.
        transition.View(AlertTransitionContentBlock(ctx))
    }
}
