/*
 * Builds the main ratio row with the shared flex layout and three text views.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DiscountRatioRow(
    private val view: ETFDepthDiscountRatioView
) : ((DivView) -> Unit) {
    override fun invoke(divView: DivView) {
        divView.attr(DiscountRatioFlexAttr)
        // Texts are added in order: the label, then the signed current value, then the optional
        // maximum ratio, which sets their left-to-right reading order.
        divView.addText { DiscountRatioCurrentLabel(view)(this) }
        divView.addText { DiscountRatioNowValue(view)(this) }
        divView.addText { DiscountRatioMaxRatio(view)(this) }
    }
}
