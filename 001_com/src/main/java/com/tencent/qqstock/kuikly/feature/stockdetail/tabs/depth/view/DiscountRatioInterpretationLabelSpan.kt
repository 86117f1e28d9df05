/*
 * Styles the leading label span of the interpretation text with fixed text, the theme's red color
 * and weight 500.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextSpan

internal class DiscountRatioInterpretationLabelSpan(private val ctx: ETFDepthDiscountRatioView) : (TextSpan) -> Unit {
    override fun invoke(labelSpan: TextSpan) {
        labelSpan.text("解读：")
        labelSpan.color(ctx.theme.red)
        labelSpan.fontWeight500()
    }
}
