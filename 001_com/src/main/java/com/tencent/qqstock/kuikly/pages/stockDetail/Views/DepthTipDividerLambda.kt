package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

/**
 * Wraps the themed divider attributes in a div view.
 */
internal class DepthTipDividerLambda(
    private val ctx: ETFDepthBaseInfoView,
) : (DivView.() -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(DepthTipDividerAttrLambda(ctx))
    }
}
