package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.widthDp

internal class ContentAttr(
    private val ctx: QSUIAlertView
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        // Radius and width come from ctx.attr. Radius converts through dp, width through widthDp.
        attr.borderRadius(dp(ctx, ctx.attr.cornerRadius))
        attr.width(widthDp(ctx, ctx.attr.alertWidth))

        attr.backgroundColor(ctx.theme.dialogBg)
    }
}
