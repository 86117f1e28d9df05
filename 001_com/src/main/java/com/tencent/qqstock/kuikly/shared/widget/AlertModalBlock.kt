/*
 * Sets up the modal's content as two transitions, a fade and a custom one, each given the dialog.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.Transition
import com.tencent.kuikly.core.views.TransitionType
import com.tencent.kuikly.core.views.TransitionView

/**
 * 模态弹窗内容：设置属性，并添加淡入淡出与自定义过渡
 */
internal class AlertModalBlock(private val ctx: QSAlertDialogView) : (ModalView) -> Unit {

    override fun invoke(modal: ModalView) {
        // AlertModalAttrBlock is applied as it stands and takes no dialog.
        modal.attr(AlertModalAttrBlock)

        // The fade transition is added first, so it comes before the custom one among the modal's
        // children.
        modal.Transition(TransitionType.FADE_IN_OUT, AlertModalFadeBlock(ctx))

        modal.Transition(TransitionType.CUSTOM, AlertModalCustomBlock(ctx))
    }
}
