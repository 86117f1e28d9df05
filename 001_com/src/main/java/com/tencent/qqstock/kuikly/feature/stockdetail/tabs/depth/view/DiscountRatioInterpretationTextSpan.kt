/*
 * Fills the span after the label with the view model's interpretation in mid gray, and shows empty
 * text when that is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextSpan

internal class DiscountRatioInterpretationTextSpan(private val ctx: ETFDepthDiscountRatioView) : (TextSpan) -> Unit {
    override fun invoke(textSpan: TextSpan) {
        textSpan.text(ctx.viewModel.interpretation ?: "")
        textSpan.color(ctx.theme.midGray)
    }
}
