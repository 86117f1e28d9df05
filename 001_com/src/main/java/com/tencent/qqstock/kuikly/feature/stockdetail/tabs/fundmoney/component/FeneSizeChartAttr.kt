/*
 * When applied, copies the parent view's data list and share flag onto the chart's attributes, so
 * the chart shows whatever the parent holds at that moment.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class FeneSizeChartAttr(
    private val ctx: FeneSizeView
) : ((FeneSizeChartViewAttr) -> Unit) {
    override fun invoke(attr: FeneSizeChartViewAttr) {
        attr.dataList = ctx.attr.dataList
        attr.showShare = ctx.showShare
    }
}
