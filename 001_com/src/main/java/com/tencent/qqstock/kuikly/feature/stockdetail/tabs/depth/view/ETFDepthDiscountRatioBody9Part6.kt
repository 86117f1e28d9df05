/*
 * Renders the 30th-percentile number as 12-unit text in priceDown color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class ETFDepthDiscountRatioBody9Part6(private val view: ETFDepthDiscountRatioView) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr {
            fontSize(view.scaleWithGear3(12f))
            // A value30 of exactly 0.0 is treated as missing and shows "--". Otherwise
            // formatDouble(2) formats it and a "%" is appended.
            text(if (view.viewModel.value30 == 0.0) "--" else view.viewModel.value30.formatDouble(2) + "%")
            color(view.theme.priceDown)
        }
    }
}
