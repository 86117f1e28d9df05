package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

/**
 * Hairline divider separating the tip section from the button, coloured from the current theme.
 */
internal class DepthTipDividerAttrLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.backgroundColor(ctx.theme.lightDivider)
        // Stretching gives the divider the full container width, since it sets no width of its
        // own.
        attr.alignSelfStretch()
    }
}
