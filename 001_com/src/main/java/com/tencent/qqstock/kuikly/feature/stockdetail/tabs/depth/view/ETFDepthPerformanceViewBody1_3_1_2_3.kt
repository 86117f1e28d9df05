/*
 * Builds the card's text body inside CardBodyMarginAttr. It stacks two title-and-description text
 * pairs, then a divider, then an example text, with spacer views between them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ETFDepthPerformanceViewBody1_3_1_2_3(private val ctx: ETFDepthPerformanceView): (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(CardBodyMarginAttr(ctx))
        it.addText { ReturnRateTitleView(ctx)(this) }
        it.View(FirstSpacer8View)
        it.addText { ReturnRateDescView(ctx)(this) }
        it.View(Spacer20View)
        it.addText { MaxDrawdownTitleView(ctx)(this) }
        it.View(SecondSpacer8View)
        it.addText { MaxDrawdownDescView(ctx)(this) }
        it.View(Spacer16View)
        // This reuses the same 0.5-high divider builder that the card adds before its button row,
        // so the body draws one divider of its own and the card draws a second one.
        it.View(ETFDepthPerformanceViewBody1_3_1_2_4(ctx))
        it.View(Spacer12View)
        it.addText { ExampleTextBlock(ctx)(this) }
        it.View(Spacer20View)
    }

}
