/*
 * Applies AlertNoTitleSpacerAttr to a div, giving it its scaled 39-high spacer height.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

class AlertNoTitleSpacerView(private val ctx: QSAlertDialogView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AlertNoTitleSpacerAttr(ctx))
    }
}
