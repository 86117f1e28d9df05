/*
 * Sets a DivAttr's height to 15 units passed through the dialog's scaleForDensity, and leaves
 * every other attribute alone.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TitleSpacerAttr(private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(ctx.scaleForDensity(15f))
    }
}
