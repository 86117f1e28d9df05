/*
 * Draws the long-press indicator, a thin vertical line at the pressed x clamped to the plot, and
 * copies the data item under it onto the view's touch model. It uses the same padding and step as
 * DepthPerformanceChartDraw, so the line lines up with the curves.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import kotlin.math.max
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceTouchDraw(private val ctx: ETFDepthPerformanceView) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: CanvasContext, width: Float, height: Float) {
        val paddingLeft = 0f
        val paddingRight = 1f
        val paddingVertical = 1f

        val plotWidth = width - paddingLeft - paddingRight - 2f
        val plotHeight = height - 2f

        // Clamps the press to the range from 1 to plotWidth + 1, so presses beyond either edge pin
        // the line to the first or last point.
        val xPos = min(paddingLeft + plotWidth + 1f, max(paddingLeft + 1f, ctx.longPressXPos))
        val graphModel = ctx.curViewModel.graphModel
        if (graphModel != null) {
            // 与图表绘制一致，按总点数计算步进
            val singleStepPixels = plotWidth / (graphModel.items.size - 1)
            // This is a fractional index; the line is drawn at the unrounded press x while the
            // item is picked by truncation, so a step of 29.7 and x 100 give 3.33 and select item
            // 3.
            val itemIndex = (xPos - paddingLeft - 1f) / singleStepPixels
            if (!(itemIndex >= 0 && itemIndex < graphModel.items.size)) {
                // 超出数据范围则不绘制触摸指示线
                return
            }
            val x = paddingLeft + 1f + itemIndex * singleStepPixels

            // 垂直触摸线
            val lineOption = CanvasUtil.ShapeOption().also {
                it.color = ctx.theme.heavyGray
                it.lineWidth = 0.5f
            }
            context.drawLine(
                x,
                paddingVertical,
                x,
                paddingVertical + plotHeight,
                lineOption,
            )

            // 记录触摸数据：ratio/refRatio 两个系列
            val item = graphModel.items[itemIndex.toInt()]
            // Skipped when no touch model exists, because the long-press handler creates one only
            // for states other than end.
            ctx.touchModel?.value1 = item.ratio
            ctx.touchModel?.value2 = item.refRatio
            ctx.curViewModel.updateDateToTouchModel(item.date, ctx.touchModel)
        }
    }
}
