package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.shared.widget.QSText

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
        com.tencent.qqstock.kuikly.shared.widget.QSText(DepthTipSectionFirstTextLambda(ctx))
        view.View(DepthTipSectionFirstDividerLambda)
        com.tencent.qqstock.kuikly.shared.widget.QSText(DepthTipSectionSecondTextLambda(ctx))
        view.View(DepthTipSectionSecondDividerLambda)
        com.tencent.qqstock.kuikly.shared.widget.QSText(DepthTipSectionThirdTextLambda(ctx))
        view.View(DepthTipSectionThirdDividerLambda)
        com.tencent.qqstock.kuikly.shared.widget.QSText(DepthTipSectionFourthTextLambda(ctx))
        view.View(DepthTipSectionFourthDividerLambda)
    }
}
