/*
 * Forwards a button click to the alert's clickButtonHandlerFn with this button's index; nothing is
 * called when no handler is set.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.event.ClickParams

internal class ButtonClickHandler(
    private val ctx: QSUIAlertView,
    private val index: Int
) : (ClickParams) -> Unit {

    override fun invoke(it: ClickParams) {
        ctx.event.clickButtonHandlerFn?.invoke(index)
    }
}
