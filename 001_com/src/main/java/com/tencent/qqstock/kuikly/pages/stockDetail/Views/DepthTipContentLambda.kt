/*
 * Lays out the tip body. After applying its container attributes, it adds a header, the text
 * section, a thin divider and the dismiss button. The order of these calls sets the order of the
 * children.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipContentLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(DepthTipContentAttrLambda(ctx))
        view.View(DepthTipContentHeaderLambda(ctx))
        view.View(DepthTipSectionLambda(ctx))
        view.View(DepthTipDividerLambda(ctx))
        view.View(DepthTipButtonLambda(ctx))
    }
}
