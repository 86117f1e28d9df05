package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView

/**
 * Applies the button label attributes to the QSText text view.
 */
internal class DepthTipButtonTextLambda(
    private val ctx: ETFDepthBaseInfoView,
) : (TextView.() -> Unit) {
    override fun invoke(qsText: TextView) {
        qsText.attr(DepthTipButtonTextAttrLambda(ctx))
    }
}
