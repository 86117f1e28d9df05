/*
 * Sets a div's height to 22, scaled through scaleForDensity, for the gap before the title text.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class AlertTitleSpacerTopAttr(private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(22f))
    }
}
