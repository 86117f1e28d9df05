package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.pxFloat

/**
 * Both side margins use contentHorizontalMargin, so the centered content keeps equal insets.
 */
internal class AlertContentMarginAttr(private val ctx: QSUIAlertView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(ctx.pxFloat(20f))
        attr.marginLeft(ctx.pxFloat(ctx.attr.contentHorizontalMargin))
        attr.marginRight(ctx.pxFloat(ctx.attr.contentHorizontalMargin))
        attr.alignItemsCenter()
    }
}
