/*
 * Styles a title TextView by attaching a new AlertTitleTextAttr bound to this dialog.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView

class AlertTitleText(private val ctx: QSAlertDialogView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(AlertTitleTextAttr(ctx))
    }
}
