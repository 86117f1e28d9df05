/*
 * Builds the horizontal button row: it applies ButtonRowAttr, then loops over the alert's button
 * configs and renders each one through ButtonLoopBody.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView

internal class ButtonRowView(private val alertView: QSUIAlertView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ButtonRowAttr(alertView))
        // The list is passed as a supplier, so the loop reads it through this object.
        val configsList = ButtonConfigsList(alertView)
        view.vforIndex(configsList, ButtonLoopBody(alertView))
    }
}
