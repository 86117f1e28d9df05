/*
 * Applies AlertTitleSpacerTopAttr to a div, making it the 22-high gap above the title.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

class AlertTitleSpacerTop(private val ctx: QSAlertDialogView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AlertTitleSpacerTopAttr(ctx))
    }
}
