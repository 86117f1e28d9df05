/*
 * Applies TouchDetailAttrBuilder to a TouchDetailView, so its position and labels follow the chart
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class TouchDetailViewBuilder(private val ctx: FeneSizeChartView) : (TouchDetailView) -> Unit {
    override fun invoke(touchDetailView: TouchDetailView) {
        touchDetailView.attr(TouchDetailAttrBuilder(ctx))
    }
}
