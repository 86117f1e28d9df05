package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class FooterAttr(
    private val ctx: QSUIAlertView
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.marginTop(dp(ctx, 12f))
        // Left and right margins both use contentHorizontalMargin, so the footer stays
        // horizontally symmetric.
        attr.marginLeft(dp(ctx, ctx.attr.contentHorizontalMargin))
        attr.marginRight(dp(ctx, ctx.attr.contentHorizontalMargin))
    }
}
