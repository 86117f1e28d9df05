/*
 * Applies TitleDivAttr to a DivView, which gives it the 22-unit scaled height from the same
 * dialog.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivView

internal class TitleDivContent(private val ctx: QSAlertDialogView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(TitleDivAttr(ctx))
    }
}
