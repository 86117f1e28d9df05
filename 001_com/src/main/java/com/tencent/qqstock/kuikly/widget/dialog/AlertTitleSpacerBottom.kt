/*
 * Applies AlertTitleSpacerBottomAttr to a div, making it the 15-high gap below the title.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

class AlertTitleSpacerBottom(private val ctx: QSAlertDialogView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AlertTitleSpacerBottomAttr(ctx))
    }
}
