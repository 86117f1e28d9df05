package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.views.TransitionView

/**
 * QSAlertDialogView's mask (DialogModalBuilder's fade transition): fades in with showAlert over the
 * whole modal, passes a tap to the mask handler and holds the background view.
 */
internal class DialogFadeTransitionBuilder(private val ctx: QSAlertDialogView) : (TransitionView) -> Unit {
    override fun invoke(transitionView: TransitionView) {
        transitionView.attr {
            transitionAppear(ctx.attr.showAlert)
            absolutePositionAllZero()
            customAnimation(Animation.b(0.3f, 0.8f, 0.9f))
        }
        transitionView.event {
            click {
                // 点击背景层
                ctx.event.clickBackgroundMaskHandlerFn?.invoke(it)
            }
        }
        ctx.attr.backgroundViewCreator?.invoke(transitionView)
    }
}
