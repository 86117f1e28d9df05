/*
 * Shows the parent's rightXAxisLabel as 10-point text scaled by scaleWithGear3 in the theme's
 * lightGray2, matching the left label's styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class FeneSizeRightLabelAttr(
    private val ctx: FeneSizeView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.rightXAxisLabel)
        attr.fontSize(ctx.scaleWithGear3(10f))
        attr.color(ctx.theme.lightGray2)
    }
}
