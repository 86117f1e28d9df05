package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Fixed 24 design units, density-scaled, not taken from the content.
 */
internal class AlertSpacerAttr(private val ctx: QSUIAlertView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(24f))
    }
}
