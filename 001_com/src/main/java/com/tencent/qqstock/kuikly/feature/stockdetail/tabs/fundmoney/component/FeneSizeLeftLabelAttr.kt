/*
 * Shows the parent's leftXAxisLabel as 10-point text scaled by scaleWithGear3 in the theme's
 * lightGray2; the label is read each time the attributes are applied.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class FeneSizeLeftLabelAttr(
    private val ctx: FeneSizeView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.leftXAxisLabel)
        attr.fontSize(ctx.scaleWithGear3(10f))
        attr.color(ctx.theme.lightGray2)
    }
}
