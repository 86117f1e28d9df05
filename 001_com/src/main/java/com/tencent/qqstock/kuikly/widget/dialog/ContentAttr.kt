package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ContentAttr(
    private val ctx: QSUIAlertView
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        // Radius and width come from ctx.attr. Both convert through dp.
        attr.borderRadius(ctx.scaleForDensity(ctx.attr.cornerRadius))
        attr.width(ctx.scaleForDensity(ctx.attr.alertWidth))

        attr.backgroundColor(ctx.theme.dialogBg)
    }
}
