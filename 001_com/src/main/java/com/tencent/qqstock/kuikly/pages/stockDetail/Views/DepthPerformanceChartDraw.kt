/*
 * Draws the depth performance chart onto a canvas: a one-pixel divider-coloured frame, three
 * horizontal grid lines, a centre vertical line and five percentage labels down the left edge. It
 * then draws a grey reference curve and an orange curve with a dot on its last point. All
 * positions come from the shared view's graphModel, whose max and min map to the top and bottom of
 * the plot. The canvas size and the last point's position and label are written back onto the
 * view, where other callbacks read them.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import kotlin.math.abs
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRect
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceChartDraw(private val ctx: ETFDepthPerformanceView) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: CanvasContext, width: Float, height: Float) {
        // Stored on the view so that other code can reuse this canvas size after drawing.
        ctx.canvasWidth = width
        ctx.canvasHeight = height
        // Throws if graphModel is null, so drawing must wait until data is present.
        val graphModel = ctx.curViewModel.graphModel!!

        val paddingLeft = 0f
        val paddingRight = 1f
        val paddingVertical = 1f
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingVertical + paddingVertical

        // Two extra pixels are reserved beyond the right padding, so a width of 300 gives a plot
        // 297 wide and a height of 180 gives a plot 178 high.
        val plotWidth = width - horizontalPadding - 2f
        val plotHeight = height - verticalPadding

        // 1) 背景边框：仅描边，不填充（整数像素用 0.5 偏移）
        context.lineWidth(1f)
        context.strokeStyle(ctx.theme.lightDivider)
        val rectLeft = 0.5f
        val rectTop = 0.5f
        // The frame spans plotWidth + 1 by plotHeight + 1 from (0.5, 0.5), for example 298 by 179.
        val rectW = plotWidth + 1f
        val rectH = plotHeight + 1f
        context.strokeRect(rectLeft, rectTop, rectW, rectH)

        // 2) 网格：3条横线 + 中线竖线
        context.beginPath()
        val gridRows = 3
        for (i in 1..gridRows) {
            // The rows split the plot height into four equal bands, so with plotHeight 178 the
            // lines fall at y 45.5, 90 and 134.5.
            val y = plotHeight / (gridRows + 1) * i + paddingVertical
            context.moveTo(paddingLeft + 1f, y)
            context.lineTo(paddingLeft + plotWidth + 1f, y)
        }
        val midX = paddingLeft + plotWidth / 2f + 1f
        context.moveTo(midX, paddingVertical)
        context.lineTo(midX, paddingVertical + plotHeight)
        context.stroke()

        // 3) Y轴刻度文本：5档
        val timeAreaHeight = 0f
        for (i in 0..4) {
            // Label values step evenly from max down to min, so max 10 and min -10 give 10, 5, 0,
            // -5 and -10.
            var y = graphModel.max - ((graphModel.max - graphModel.min) / 4.0) * i
            // The top label sits at a fixed y of 12 so that it stays inside the frame, and the
            // others sit 2 px above each quarter line, for example at 43, 88, 133 and 178 for
            // height 180.
            val level = if (i != 0) i * (height / 4f) - timeAreaHeight - 2f else 12f
            // Values of magnitude 10 or more are truncated to an integer before formatting, so
            // 12.7 is passed as 12.
            val text = if (abs(y) >= 10.0) {
                "${ChartPage.formatValue(y.toInt(), 2)}%"
            } else {
                "${ChartPage.formatValue(y.toFloat(), 2)}%"
            }
            val x = paddingLeft + 1f
            val yText = level
            context.fillText(
                text,
                x,
                yText,
                CanvasUtil.TextOption().also {
                    it.fontSize = ctx.scaleWithGear3(10f)
                    it.color = ctx.theme.lightGray
                },
            )
        }

        // 4) 曲线绘制：参考曲线与本只曲线
        val singleStepPixels = plotWidth / (graphModel.items.size - 1)
        val total = graphModel.max - graphModel.min
        // With a zero or negative range nothing below is drawn, and the last-point fields keep
        // their previous values.
        if (total > 0.0) {
            // 参考曲线：灰线
            context.beginPath()
            context.strokeStyle(ctx.theme.value(Color(0xFFC9D0DC), Color(0xFF69738C)))
            context.lineWidth(1f)
            graphModel.items.forEachIndexed { index, it ->
                val ref = graphModel.max - it.refRatio
                val x = paddingLeft + 1f + index * singleStepPixels
                var ratio = ref / total
                // The distance below max is scaled by the range, so max maps to y 1 and min to y 1
                // + plotHeight; with max 10, min -10 and plotHeight 178, a value of 0 lands at y
                // 90.
                val y = paddingVertical + ratio.toFloat() * plotHeight
                if (index == 0) {
                    context.moveTo(x, y)
                } else {
                    context.lineTo(x, y)
                }
            }
            context.stroke()

            // 本只曲线：橙色
            context.beginPath()
            context.strokeStyle(ctx.theme.orange)
            context.lineWidth(1f)
            graphModel.items.forEachIndexed { index, it ->
                val price = graphModel.max - it.ratio
                val x = paddingLeft + 1f + index * singleStepPixels
                val y = paddingVertical + (price / total).toFloat() * plotHeight
                if (index == 0) {
                    context.moveTo(x, y)
                } else {
                    context.lineTo(x, y)
                }
            }
            context.stroke()

            // 最后一个点：实心橙点
            val lastPoint = graphModel.items.last()
            val cx = paddingLeft + 1f + (graphModel.items.size - 1) * singleStepPixels
            val cy = paddingVertical + ((graphModel.max - lastPoint.ratio) / total).toFloat() * plotHeight
            context.fillCircle(
                cx,
                cy,
                2f,
                CanvasUtil.ShapeOption().also { it.color = ctx.theme.orange },
            )

            // 记录末端点位置与数值
            ctx.lastPointXPos = cx
            ctx.lastPointYPos = cy
            ctx.lastPointContent = "${ChartPage.formatValue(lastPoint.ratio, 2)}%"
        }
    }
}
