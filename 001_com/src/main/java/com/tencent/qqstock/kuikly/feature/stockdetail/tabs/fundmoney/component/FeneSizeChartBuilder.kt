/*
 * Wires a chart view to its parent by taking attributes from FeneSizeChartAttr and events from
 * FeneSizeChartEvents, both of which read ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

class FeneSizeChartBuilder(
    private val ctx: FeneSizeView
) : ((FeneSizeChartView) -> Unit) {
    override fun invoke(view: FeneSizeChartView) {
        view.attr(FeneSizeChartAttr(ctx))
        view.event(FeneSizeChartEvents(ctx))
    }
}
