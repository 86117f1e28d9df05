/*
 * Builds the tip's text section. After applying the container attributes, it alternates four text
 * blocks with four spacer Divs. Each text block receives the view context, while each spacer is a
 * top-level lambda passed without any view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
internal class DepthTipSectionLambda(
    private val ctx: ETFDepthBaseInfoView,
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(DepthTipSectionAttrLambda(ctx))
        view.addText(init = DepthTipSectionFirstTextLambda(ctx))
        view.View(DepthTipSectionFirstDividerLambda)
        view.addText(init = DepthTipSectionSecondTextLambda(ctx))
        view.View(DepthTipSectionSecondDividerLambda)
        view.addText(init = DepthTipSectionThirdTextLambda(ctx))
        view.View(DepthTipSectionThirdDividerLambda)
        view.addText(init = DepthTipSectionFourthTextLambda(ctx))
        // The fourth spacer closes the section and leaves a gap of 20 before the divider that
        // DepthTipContentLambda adds next.
        view.View(DepthTipSectionFourthDividerLambda)
    }
}
