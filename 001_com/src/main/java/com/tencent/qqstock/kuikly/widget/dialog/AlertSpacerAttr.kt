package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.pxFloat

/**
 * Fixed 24 design units, scaled through pxFloat, not taken from the content.
 */
internal class AlertSpacerAttr(private val ctx: QSUIAlertView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.pxFloat(24f))
    }
}
