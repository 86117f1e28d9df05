/*
 * Sets only a long-press-start handler on the chart and registers no other chart events here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class FeneSizeChartEvents(
    private val ctx: FeneSizeView
) : ((FeneSizeChartViewEvent) -> Unit) {
    override fun invoke(event: FeneSizeChartViewEvent) {
        event.onLongPressStart = FeneSizeChartLongPress(ctx)
    }
}
