/*
 * Renders the 70th-percentile number as 12-unit text in priceUp color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class ETFDepthDiscountRatioBody9Part3(private val view: ETFDepthDiscountRatioView) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr {
            fontSize(view.scaleWithGear3(12f))
            // A value70 of exactly 0.0 counts as no data and shows "--". Any other value goes
            // through formatDouble(2) and gets a "%" suffix, so negative values are still printed.
            text(if (view.viewModel.value70 == 0.0) "--" else view.viewModel.value70.formatDouble(2) + "%")
            color(view.theme.priceUp)
        }
    }
}
