/*
 * Creates the fourth tip paragraph by applying DepthTipSectionFourthTextAttrLambda, bound to the
 * view, to the TextView created by addText.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthTipSectionFourthTextLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((TextView) -> Unit) {
    override fun invoke(qsText: TextView) {
        qsText.attr(DepthTipSectionFourthTextAttrLambda(ctx))
    }
}
