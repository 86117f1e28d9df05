/*
 * Fills the modal with two transition layers, first a fade-in-out one and then a custom one, each
 * built from the same dialog context. The modal's own styling comes from DialogModalAttr.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.TransitionType
import com.tencent.kuikly.core.views.TransitionView

internal class DialogModalBuilder(private val ctx: QSAlertDialogView) : (ModalView) -> Unit {

    override fun invoke(modal: ModalView) {
        modal.attr(DialogModalAttr)

        modal.TransitionView(TransitionType.FADE_IN_OUT, DialogFadeTransitionBuilder(ctx))
        modal.TransitionView(TransitionType.CUSTOM, DialogCustomTransitionAction(ctx))
    }
}
