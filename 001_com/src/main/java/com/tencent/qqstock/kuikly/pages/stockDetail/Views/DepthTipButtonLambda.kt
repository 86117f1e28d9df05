/*
 * Builds the tip's dismiss button: it applies the fixed button layout, adds a text child styled
 * from the view, and wires the click event. All three parts share one view context.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
internal class DepthTipButtonLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(DepthTipButtonAttrLambda)
        view.addText(init = DepthTipButtonTextLambda(ctx))
        view.event(DepthTipButtonEventLambda(ctx))
    }
}
