/*
 * Places the footer 12 below the content before it, with left and right margins of
 * contentHorizontalMargin. All three values go through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FooterAttr(
    private val ctx: QSUIAlertView
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.marginTop(ctx.scaleForDensity(12f))
        attr.marginLeft(ctx.scaleForDensity(ctx.attr.contentHorizontalMargin))
        attr.marginRight(ctx.scaleForDensity(ctx.attr.contentHorizontalMargin))
    }
}
