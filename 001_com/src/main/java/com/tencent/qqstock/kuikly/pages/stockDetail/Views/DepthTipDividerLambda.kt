/*
 * Renders the line between the tip text section and its button as a Div styled only by
 * DepthTipDividerAttrLambda.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipDividerLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(DepthTipDividerAttrLambda(ctx))
    }
}
