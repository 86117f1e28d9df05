/*
 * Builds the modal. It applies ModalAttrConfig to the modal's attributes first, then adds two
 * transition children in order: a fade-in-out transition, then a custom transition built by
 * ModalCustomTransitionConfig.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.TransitionType
import com.tencent.kuikly.core.views.TransitionView

internal class ModalConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (ModalView) -> Unit {
    override fun invoke(modalView: ModalView) {
        modalView.attr(ModalAttrConfig(ctx))
        modalView.run {
            TransitionView(TransitionType.FADE_IN_OUT, ModalFadeInOutConfig(ctx))
            TransitionView(TransitionType.CUSTOM, ModalCustomTransitionConfig(ctx))
        }
    }
}
