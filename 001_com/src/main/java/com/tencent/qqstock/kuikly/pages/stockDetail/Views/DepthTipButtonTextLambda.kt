/*
 * Connects addText to the button label's styling by applying DepthTipButtonTextAttrLambda, bound
 * to the view, to the new TextView.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipButtonTextLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((TextView) -> Unit) {
    override fun invoke(qsText: TextView) {
        qsText.attr(DepthTipButtonTextAttrLambda(ctx))
    }
}
