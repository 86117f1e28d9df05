/*
 * Registers a click listener on a button's events; the listener reports the captured index through
 * ButtonClickHandler.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.compose.ButtonEvent

internal class ButtonEventHandler(
    private val ctx: QSUIAlertView,
    private val index: Int
) : (ButtonEvent) -> Unit {

    override fun invoke(event: ButtonEvent) {
        event.click(ButtonClickHandler(ctx, index))
    }
}
