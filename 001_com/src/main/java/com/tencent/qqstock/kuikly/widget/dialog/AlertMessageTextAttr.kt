/*
 * Styles the message text, with size and color keyed on whether the dialog also has a title.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

class AlertMessageTextAttr(private val ctx: QSAlertDialogView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // A present title gives 14 and an empty title gives 17, both then scaled by scaleForView.
        attr.fontSize(ctx.scaleForView(if (ctx.attr.title.isNotEmpty()) 14f else 17f))
        attr.text(ctx.attr.message)
        // The same title test picks midGray beside a title and heavyGray otherwise.
        if (ctx.attr.title.isNotEmpty()) {
            attr.color(ctx.theme.midGray)
        } else {
            attr.color(ctx.theme.heavyGray)
        }
        attr.fontWeightNormal()
        attr.textAlignCenter()
        attr.marginLeft(ctx.scaleForDensity(24f))
        attr.marginRight(ctx.scaleForDensity(24f))
    }
}
