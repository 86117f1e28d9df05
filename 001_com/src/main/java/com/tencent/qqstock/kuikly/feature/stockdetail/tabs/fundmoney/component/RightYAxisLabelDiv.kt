/*
 * Lays out one right Y-axis label, mirroring the left one. The box is offset by yAxisMargin from
 * the right edge, covers the right half of the canvas minus that margin, and shows the chart's
 * right label at index in the same gear-scaled size-9 light gray text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class RightYAxisLabelDiv(
    private val yAxisMargin: Float,
    private val top: Float,
    private val chart: FeneSizeChartView,
    private val height: Float,
    private val index: Int,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr {
            positionAbsolute()
            right(yAxisMargin)
            top(top)
            // This is the same width as the left label. For example, with a canvasWidth of 300 and
            // a margin of 10, the box spans from the center to 10 before the right edge.
            width(chart.canvasWidth / 2 - yAxisMargin)
            height(height)
            // The left label has no such setting; this one aligns the text to the end of the box's
            // cross axis.
            alignItemsFlexEnd()
        }
        divView.addText {
            attr {
                // A missing index gives an empty string rather than an exception.
                text("${chart.rightYAxisLabels.getOrNull(index) ?: ""}")
                fontSize(chart.scaleWithGear3(9f))
                color(chart.theme.lightGray2)
            }
        }
    }
}
