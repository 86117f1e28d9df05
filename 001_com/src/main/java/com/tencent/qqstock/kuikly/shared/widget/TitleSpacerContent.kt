/*
 * Applies TitleSpacerAttr to a DivView, which gives it the 15-unit scaled height from the same
 * dialog.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivView

internal class TitleSpacerContent(private val ctx: QSAlertDialogView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(TitleSpacerAttr(ctx))
    }
}
