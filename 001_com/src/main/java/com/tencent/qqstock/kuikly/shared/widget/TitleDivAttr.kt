/*
 * Sets a DivAttr's height to 22 units passed through the dialog's scaleForDensity, and changes no
 * other attribute.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TitleDivAttr(private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(ctx.scaleForDensity(22f))
    }
}
