package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.views.TransitionAttr

/**
 * The dialog card's transition (DialogCustomTransitionAction): scales from 0.7 and fades in with
 * showAlert, the mask's timing.
 */
internal class DialogCustomTransitionAttr(private val ctx: QSAlertDialogView) : (TransitionAttr) -> Unit {
    override fun invoke(attr: TransitionAttr) {
        attr.transitionAppear(ctx.attr.showAlert)
        attr.customBeginAnimationAttr {
            opacity(0f)
            transform(Scale(0.7f, 0.7f))
        }
        attr.customEndAnimationAttr {
            opacity(1f)
            transform(Scale(1.0f, 1.0f))
        }
        attr.customAnimation(Animation.b(0.3f, 0.8f, 0.9f))
    }
}
