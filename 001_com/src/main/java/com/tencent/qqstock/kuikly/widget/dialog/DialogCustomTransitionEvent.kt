package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TransitionEvent

/**
 * When the card's transition ends: showAlerting follows it, and an exit that ends while showAlert
 * is still false reports alertDidExit.
 */
internal class DialogCustomTransitionEvent(private val ctx: QSAlertDialogView) : (TransitionEvent) -> Unit {
    override fun invoke(event: TransitionEvent) {
        event.transitionFinish {
            ctx.showAlerting = it
            if (!ctx.showAlerting && !ctx.attr.showAlert) {
                ctx.event.alertDidExitHandlerFn?.invoke()
            }
        }
    }
}
