/*
 * Reports a click on the button at index to the dialog's optional handler. If no handler is set,
 * the click does nothing.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.event.ClickParams

internal class ActionButtonClickHandler(private val ctx: QSAlertDialogView, private val index: Int) : (ClickParams) -> Unit {

    override fun invoke(it: ClickParams) {
        ctx.event.didClickActionButtonHandlerFn?.invoke(index)
    }
}
