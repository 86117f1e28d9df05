/*
 * Lays out one left Y-axis label as an absolutely placed box, offset by yAxisMargin from the left
 * and by top from the top. The box is filled with the chart's left label at index, drawn as
 * gear-scaled size-9 light gray text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LeftYAxisLabelDiv(
    private val yAxisMargin: Float,
    private val top: Float,
    private val chart: FeneSizeChartView,
    private val height: Float,
    private val index: Int,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr {
            positionAbsolute()
            left(yAxisMargin)
            top(top)
            // The box ends at the horizontal center of the canvas. For example, a canvasWidth of
            // 300 and a margin of 10 give a width of 140.
            width(chart.canvasWidth / 2 - yAxisMargin)
            height(height)
        }
        divView.addText {
            attr {
                // getOrNull makes an index past the list's end show an empty label instead of
                // throwing.
                text("${chart.leftYAxisLabels.getOrNull(index) ?: ""}")
                fontSize(chart.scaleWithGear3(9f))
                color(chart.theme.lightGray2)
            }
        }
    }
}
