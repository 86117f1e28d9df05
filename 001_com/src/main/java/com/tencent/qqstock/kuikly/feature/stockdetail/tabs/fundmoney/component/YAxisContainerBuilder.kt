/*
 * Builds the y-axis overlay: a full-size layer with touch disabled, into which the chart view then
 * draws its axis labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView

internal class YAxisContainerBuilder(private val ctx: FeneSizeChartView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(YAxisContainerAttr)
        // drawYAxisLabels is a member extension of FeneSizeChartView
        with(ctx) {
            drawYAxisLabels(divView, ctx)
        }
    }
}
