/*
 * Styles title text at 18 before scaleForView, in heavyGray, medium weight and centered.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

class AlertTitleTextAttr(private val ctx: QSAlertDialogView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(ctx.scaleForView(18f))
        attr.text(ctx.attr.title)
        attr.color(ctx.theme.heavyGray)
        attr.textAlignCenter()
        attr.fontWeightMedium()
        // Side margins of 24 per side match the message text, keeping both blocks equally inset.
        attr.marginLeft(ctx.scaleForDensity(24f))
        attr.marginRight(ctx.scaleForDensity(24f))
    }
}
