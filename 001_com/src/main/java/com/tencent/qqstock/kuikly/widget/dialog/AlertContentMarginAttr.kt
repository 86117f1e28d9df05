/*
 * Sets a fixed 20-unit top margin and the configured horizontal margin on both sides, all
 * density-scaled, and centers children on the cross axis.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AlertContentMarginAttr(private val ctx: QSUIAlertView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(ctx.scaleForDensity(20f))
        attr.marginLeft(ctx.scaleForDensity(ctx.attr.contentHorizontalMargin))
        attr.marginRight(ctx.scaleForDensity(ctx.attr.contentHorizontalMargin))
        attr.alignItemsCenter()
    }
}
