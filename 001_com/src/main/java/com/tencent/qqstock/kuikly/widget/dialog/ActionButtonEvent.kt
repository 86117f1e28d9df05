/*
 * Registers the click listener for one action button and carries its index through to
 * ActionButtonClickHandler.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.compose.ButtonEvent

internal class ActionButtonEvent(private val ctx: QSAlertDialogView, private val index: Int) : (ButtonEvent) -> Unit {

    override fun invoke(event: ButtonEvent) {
        event.click(ActionButtonClickHandler(ctx, index))
    }
}
