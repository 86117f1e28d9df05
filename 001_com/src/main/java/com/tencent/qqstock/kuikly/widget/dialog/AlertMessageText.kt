/*
 * Styles a message TextView by handing it a fresh AlertMessageTextAttr bound to the same dialog.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView

class AlertMessageText(private val ctx: QSAlertDialogView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(AlertMessageTextAttr(ctx))
    }
}
