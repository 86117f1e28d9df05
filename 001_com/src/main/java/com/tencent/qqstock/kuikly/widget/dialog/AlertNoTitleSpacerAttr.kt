/*
 * Sets a div's height to 39 after passing it through the dialog's scaleForDensity.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class AlertNoTitleSpacerAttr(private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(39f))
    }
}
