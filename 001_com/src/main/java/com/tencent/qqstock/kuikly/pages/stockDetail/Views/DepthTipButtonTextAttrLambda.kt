/*
 * Styles the tip button's label with fixed text and an 18 font size scaled through scaleWithGear3
 * on the view. It also sets semibold weight, the theme's primary color, and centered alignment
 * both inside the text and within the parent.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipButtonTextAttrLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text("我知道了")
        attr.fontSize(ctx.scaleWithGear3(18f))
        attr.fontWeight600()
        attr.color(ctx.theme.primary)
        attr.textAlignCenter()
        attr.alignSelfCenter()
    }
}
