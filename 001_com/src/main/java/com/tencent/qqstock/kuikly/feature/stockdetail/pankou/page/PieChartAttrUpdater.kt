/*
 * Configures the trade pie chart and rebuilds its slices from the page's buy, mid and sell
 * volumes, coloured with the theme's up, flat and down colours. When the three volumes sum to
 * about zero, one placeholder slice in the divider colour is shown instead.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.BasicPieChartViewAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.PieChartDataItem
import kotlin.math.abs

internal class PieChartAttrUpdater(
    private val ctx: FenJiaDaDanPage
) : ((BasicPieChartViewAttr) -> Unit) {
    override fun invoke(p1: BasicPieChartViewAttr) {
        p1.flex(1f)
        p1.alignSelfStretch()
        p1.chartMargin = 42f
        p1.ringWidth = 23f
        p1.extentLength = 18f
        p1.outerLength = 12f
        p1.labelTextSize = 11f
        p1.title = "全部\n成交"
        val buy = ctx.summaryBuyVolume
        val sell = ctx.summarySellVolume
        val mid = ctx.summaryMidVolume

        val items = ArrayList<PieChartDataItem>()
        // For buy 0, mid 0 and sell 0, only the placeholder slice, valued 30, is drawn.
        if (abs(buy + sell + mid) < 0.000001) {
            items.add(PieChartDataItem("empty", 30.0, ctx.theme.lightDivider, true))
        } else {
            // Near-zero volumes are skipped, so buy 500, mid 0 and sell 200 yield a buy slice and
            // then a sell slice.
            if (abs(buy) > 0.000001) {
                items.add(PieChartDataItem("buy", buy, ctx.theme.priceUp))
            }
            if (abs(mid) > 0.000001) {
                items.add(PieChartDataItem("mid", mid, ctx.theme.priceFlat))
            }
            if (abs(sell) > 0.000001) {
                items.add(PieChartDataItem("sell", sell, ctx.theme.priceDown))
            }
            if (buy == 0.0 && sell == 0.0 && mid == 0.0) {
                items.add(PieChartDataItem("empty", 30.0, ctx.theme.lightDivider, true))
            }
        }

        // Clearing the list first makes each update replace the slices.
        p1.dataItemList.clear()
        p1.dataItemList.addAll(items)
    }
}
