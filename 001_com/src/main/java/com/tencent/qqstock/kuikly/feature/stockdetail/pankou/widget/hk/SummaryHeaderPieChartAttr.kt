/*
 * Configures the pie chart from the header's buy, sell and mid volumes. It sets fixed ring
 * geometry and a two-line title. It then builds a fresh list of slices and swaps that list into
 * the chart's data. Each nonzero volume becomes one slice colored priceUp, priceDown or priceFlat.
 * When hasData is false, or when all three volumes are zero, a single placeholder slice of weight
 * 30 in the light divider color is used instead.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.BasicPieChartViewAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.PieChartDataItem

/**
 * Summary header pie chart attr.
 */
internal class SummaryHeaderPieChartAttr(private val header: FenjiaSummaryHeaderView) : (BasicPieChartViewAttr) -> Unit {

    override fun invoke(attr: BasicPieChartViewAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
        // These geometry sizes are raw floats and do not go through the header's scaling helpers,
        // unlike the sizes in the sibling text attributes.
        attr.chartMargin = 42f
        attr.ringWidth = 23f
        attr.extentLength = 18f
        attr.outerLength = 12f
        attr.labelTextSize = 11f
        attr.title = "全部\n成交"

        val buyVolume = header.attr.buyVolume
        val sellVolume = header.attr.sellVolume
        val midVolume = header.attr.midVolume
        val hasData = header.attr.hasData
        val pieChartDataItems = arrayListOf<PieChartDataItem>()

        if (!hasData) {
            pieChartDataItems.add(
                PieChartDataItem("", 30.0, header.theme.lightDivider, true)
            )
        } else {
            // Zero volumes are skipped. For example, buy 500, sell 0 and mid 200 yield two slices,
            // buy then mid.
            if (buyVolume != 0.0) {
                pieChartDataItems.add(
                    PieChartDataItem(
                        "buy",
                        buyVolume,
                        header.theme.priceUp
                    )
                )
            }
            if (sellVolume != 0.0) {
                pieChartDataItems.add(
                    PieChartDataItem(
                        "sell",
                        sellVolume,
                        header.theme.priceDown
                    )
                )
            }
            if (midVolume != 0.0) {
                pieChartDataItems.add(
                    PieChartDataItem(
                        "mid",
                        midVolume,
                        header.theme.priceFlat
                    )
                )
            }
            // This case holds only when every volume is exactly zero. Without it, an all-zero
            // dataset would leave the slice list empty.
            if (buyVolume == 0.0 && sellVolume == 0.0 && midVolume == 0.0) {
                pieChartDataItems.add(
                    PieChartDataItem("empty",
                        30.0, header.theme.lightDivider, true
                    )
                )
            }
        }

        // Clearing first makes each invocation replace the slices from the previous one, rather
        // than append to them.
        attr.dataItemList.clear()
        attr.dataItemList.addAll(pieChartDataItems)
    }
}
