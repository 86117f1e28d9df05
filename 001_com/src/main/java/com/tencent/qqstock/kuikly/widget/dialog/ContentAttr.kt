package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class ContentAttr(
    private val ctx: QSUIAlertView
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        // Radius and width come from ctx.attr. Both convert through dp.
        attr.borderRadius(dp(ctx, ctx.attr.cornerRadius))
        attr.width(dp(ctx, ctx.attr.alertWidth))

        attr.backgroundColor(ctx.theme.dialogBg)
    }
}
