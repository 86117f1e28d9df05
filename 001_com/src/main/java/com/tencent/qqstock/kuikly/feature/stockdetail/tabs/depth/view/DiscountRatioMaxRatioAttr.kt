/*
 * Shows the view model's largest premium/discount ratio, in full-width parentheses, after the
 * current value. The text is empty when that ratio is exactly 0.0.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class DiscountRatioMaxRatioAttr(
    private val view: ETFDepthDiscountRatioView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // A value of exactly 0.0 takes the empty-text branch, so the row then shows only the label
        // and the current value.
        val maxRatio = view.viewModel.maxDiscountRatio
        attr.text(
            if (maxRatio == 0.0) {
                ""
            } else {
                // Only positive values get an explicit "+". For example, 0.5 gets a "+" before
                // formatDouble(2)'s digits, while a negative value gets no prefix.
                val prefix = if (maxRatio > 0) "+" else ""
                "（最大溢折率$prefix${maxRatio.formatDouble(2)}%）"
            }
        )
        attr.fontSize(view.scaleWithGear3(13f))
        attr.color(view.theme.lightGray)
    }
}
