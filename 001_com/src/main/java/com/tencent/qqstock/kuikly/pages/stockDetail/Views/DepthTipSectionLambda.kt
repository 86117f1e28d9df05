package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
internal class DepthTipSectionLambda(
    private val ctx: ETFDepthBaseInfoView,
) : (DivView.() -> Unit) {
    /**
     * Children are laid out in call order, so each text is followed by its own spacer, alternating
     * four times.
     */
    override fun invoke(view: DivView) {
        view.attr(DepthTipSectionAttrLambda(ctx))
        // The texts are created through the QSText widget, not through view, while the spacers are
        // added with view.View.
        com.tencent.qqstock.kuikly.widget.basic.addText(DepthTipSectionFirstTextLambda(ctx))
        view.View(DepthTipSectionFirstDividerLambda)
        com.tencent.qqstock.kuikly.widget.basic.addText(DepthTipSectionSecondTextLambda(ctx))
        view.View(DepthTipSectionSecondDividerLambda)
        com.tencent.qqstock.kuikly.widget.basic.addText(DepthTipSectionThirdTextLambda(ctx))
        view.View(DepthTipSectionThirdDividerLambda)
        com.tencent.qqstock.kuikly.widget.basic.addText(DepthTipSectionFourthTextLambda(ctx))
        view.View(DepthTipSectionFourthDividerLambda)
    }
}
