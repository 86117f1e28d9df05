/*
 * Gives a div a fixed height of 20, passed through the dialog's scaleForDensity before being
 * applied.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class AlertBottomSpacerAttr(private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(20f))
    }
}
