package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
internal class DepthTipButtonLambda(
    private val ctx: ETFDepthBaseInfoView,
) : (DivView.() -> Unit) {
    /**
     * Attributes, label and click handler are set in that order on the same row.
     */
    override fun invoke(view: DivView) {
        view.attr(DepthTipButtonAttrLambda)
        com.tencent.qqstock.kuikly.widget.basic.addText(DepthTipButtonTextLambda(ctx))
        view.event(DepthTipButtonEventLambda(ctx))
    }
}
