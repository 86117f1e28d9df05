/*
 * Draws the score chart on a canvas: a frame, tinted bands above the 70 and below the 30
 * percentile values with dashed lines at both, an orange line through the item ratios, labeled max
 * and min points, and a dot on the last item. While drawing, it writes the canvas size, the
 * max/min point coordinates and the last point's position and text back into the view.
 * ETFDepthEvaluationViewHasLastPointContent later checks that text for null. Only the frame is
 * drawn unless max exceeds min. graphModel must be non-null, or the forced unwrap throws.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRect
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.drawBar
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class ETFDepthEvaluationViewCanvasDraw(private val view: ETFDepthEvaluationView) :
    (CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: CanvasContext, canvasViewWidth: Float, canvasViewHeight: Float
    ) {
        view.canvasWidth = canvasViewWidth
        view.canvasHeight = canvasViewHeight
        val graphModel = view.curViewModel.graphModel!!
        // Leaves a 1px inset on the left and 2px on the right, the same expression the long-press
        // drawing uses, so both map x the same way. A 300px canvas gives width 297, with points
        // from x=1 to x=298.
        val width = canvasViewWidth - 0f - 1f - 2f
        // Leaves 1px at the top and bottom, so plotted y runs from 1 to 1+height.
        val height = canvasViewHeight - 2f
        context.lineWidth(1f)
        // 背景框框
        context.strokeStyle(view.theme.lightDivider)
        // The half-pixel offset keeps the 1px stroke aligned to whole pixels.
        context.strokeRect(0.5f, 0.5f, width + 1, height + 1)
        // Gap between neighbouring points: with 5 items and width 200, points sit at x = 1, 51,
        // 101, 151, 201.
        val spaceWidth = width / (graphModel.items.size - 1)
        // 根据分值范围，绘制高亮区域
        val valueRange = graphModel.max - graphModel.min
        // Every step below divides by valueRange, so a flat series (max == min) leaves only the
        // frame.
        if (valueRange > 0) {
            // 计算 70 分位对应的Y坐标
            val highlightHeight70 = (view.curViewModel.graphModel!!.max - view.curViewModel.value70).toFloat() / valueRange.toFloat() * height
            val valueY70 = highlightHeight70 + 1f
            context.fillStyle(withAlpha(view.theme.priceUp, 0.1))
            context.drawBar(1f, 1f, width, highlightHeight70)
            context.beginPath()
            context.strokeStyle(view.theme.priceUp)
            context.setLineDash(mutableListOf(2f, 2f))
            context.moveTo(1f, valueY70)
            context.lineTo(1f + width, valueY70)
            context.stroke()
            // If the band is shorter than one label height, the label moves one label height below
            // the line so it stays inside the frame.
            val labelY70 = if (highlightHeight70 > view.scaleWithGear3(10f)) {
                // 70分位值的位置足够在框框内显示
                valueY70
            } else {
                valueY70 + view.scaleWithGear3(10f)
            }
            context.fillText(
                "70 分位", 1f, labelY70, CanvasUtil.TextOption(fontSize = view.scaleWithGear3(10f), color = view.theme.lightGray))
            val graphHighlightValue30 = (view.curViewModel.value30 - view.curViewModel.graphModel!!.min).toFloat()
            // This band grows upward from the bottom. With min 0, value30 30, range 100 and height
            // 100, valueY30 is 30 and labelY30 is 71.
            val valueY30 = graphHighlightValue30 / valueRange.toFloat() * height
            val labelY30 = 1f + height - valueY30
            context.fillStyle(withAlpha(view.theme.priceDown, 0.1))
            context.drawBar(1f, labelY30, width, valueY30)
            context.beginPath()
            context.strokeStyle(view.theme.priceDown)
            context.setLineDash(mutableListOf(2f, 2f))
            context.moveTo(1f, labelY30)
            context.lineTo(1f + width, labelY30)
            context.stroke()
            // This is the mirror of the 70 rule: a tall enough band puts the label below the line
            // inside the band, otherwise it sits at the line.
            val bottomTextYPos = if (valueY30 > view.scaleWithGear3(10f)) {
                // 30分位值的位置足够在框框内显示
                labelY30 + view.scaleWithGear3(10f)
            } else {
                labelY30
            }
            context.fillText(
                "30 分位", 1f, bottomTextYPos, CanvasUtil.TextOption(fontSize = view.scaleWithGear3(10f), color = view.theme.lightGray))

            // 分值曲线
            context.beginPath()
            // An empty dash list resets to a solid line; the dash setting from the percentile
            // lines would otherwise carry over.
            context.setLineDash(mutableListOf())
            context.strokeStyle(view.theme.orange)
            context.lineWidth(1f)
            graphModel.items.forEachIndexed { index, item ->
                val xPos = 1f + spaceWidth * index
                // Higher ratios map higher on screen: max lands at y=1 and min at y=1+height.
                val value = 1f + ((graphModel.max - item.ratio) / valueRange).toFloat() * height
                if (index == 0) {
                    // 第一个数据点
                    context.moveTo(xPos, value)
                } else {
                    context.lineTo(xPos, value)
                }
                // 更新最值的值坐标
                if (item.ratio == view.curViewModel.valueMax) {
                    view.canvasMaxPointXPos = xPos
                    view.canvasMaxPointYPos = value
                } else if (item.ratio == view.curViewModel.valueMin) {
                    view.canvasMinPointXPos = xPos
                    view.canvasMinPointYPos = value
                }
            }
            context.stroke()

            // The side is chosen against half the page width, not the canvas width. The leader
            // line and label extend 12 density-scaled units away from the point.
            if (view.canvasMaxPointXPos < view.pagerData.pageViewWidth / 2f) {
                // 最高点在视图左侧，文本显示在点的右侧
                context.beginPath()
                context.strokeStyle(view.theme.lightGray)
                context.setLineDash(mutableListOf(1f, 1f))
                context.moveTo(view.canvasMaxPointXPos, view.canvasMaxPointYPos)
                context.lineTo(view.canvasMaxPointXPos + view.scaleForDensity(12f), view.canvasMaxPointYPos)
                context.stroke()
                // 绘制point的文本
                val maxYText = view.curViewModel.valueMax.formatDouble(2)
                val x = view.canvasMaxPointXPos + view.scaleForDensity(12f)
                val y = view.canvasMaxPointYPos
                context.fillText(maxYText, x, y, CanvasUtil.TextOption(view.scaleWithGear3(10f), color = view.theme.lightGray))
            } else {
                // 最高点在视图右侧，文本显示在点的左侧
                context.beginPath()
                context.strokeStyle(view.theme.lightGray)
                context.setLineDash(mutableListOf(1f, 1f))
                context.moveTo(view.canvasMaxPointXPos - view.scaleForDensity(12f), view.canvasMaxPointYPos)
                context.lineTo(view.canvasMaxPointXPos, view.canvasMaxPointYPos)
                context.stroke()
                // 绘制point的文本
                val maxYText = view.curViewModel.valueMax.formatDouble(2)
                // Shifts left by font size × text length × 0.54 so the text ends near the leader.
                // With font 10 and "12.34", that is 27, so x = point − 12 − 27.
                val x = view.canvasMaxPointXPos - view.scaleForDensity(12f) - view.scaleWithGear3(10f) * maxYText.length * 0.54f
                val y = view.canvasMaxPointYPos
                context.fillText(maxYText, x, y, CanvasUtil.TextOption(view.scaleWithGear3(10f), color = view.theme.lightGray))
            }
            if (view.canvasMinPointXPos < view.pagerData.pageViewWidth / 2f) {
                // 最低点在视图左侧，文本显示在点的右侧
                context.beginPath()
                context.strokeStyle(view.theme.lightGray)
                context.setLineDash(mutableListOf(1f, 1f))
                context.moveTo(view.canvasMinPointXPos, view.canvasMinPointYPos)
                context.lineTo(view.canvasMinPointXPos + view.scaleForDensity(12f), view.canvasMinPointYPos)
                context.stroke()
                // 绘制point的文本
                val maxYText = view.curViewModel.valueMin.formatDouble(2)
                val x = view.canvasMinPointXPos + view.scaleForDensity(12f)
                // The min label sits one label height lower than the max label's y.
                val y = view.canvasMinPointYPos + view.scaleWithGear3(10f)
                context.fillText(maxYText, x, y, CanvasUtil.TextOption(view.scaleWithGear3(10f), color = view.theme.lightGray))
            } else {
                // 最低点在视图右侧，文本显示在点的左侧
                context.beginPath()
                context.strokeStyle(view.theme.lightGray)
                context.setLineDash(mutableListOf(1f, 1f))
                context.moveTo(view.canvasMinPointXPos - view.scaleForDensity(12f), view.canvasMinPointYPos)
                context.lineTo(view.canvasMinPointXPos, view.canvasMinPointYPos)
                context.stroke()
                // 绘制point的文本
                val maxYText = view.curViewModel.valueMin.formatDouble(2)
                val x = view.canvasMinPointXPos - view.scaleForDensity(12f) - view.scaleWithGear3(10f) * maxYText.length * 0.54f
                val y = view.canvasMinPointYPos + view.scaleWithGear3(10f)
                context.fillText(maxYText, x, y, CanvasUtil.TextOption(view.scaleWithGear3(10f), color = view.theme.lightGray))
            }
            // 最后一个点(下一次更新前)，圆点固定显示
            val lastPoint = graphModel.items.last()
            // Recomputes the last item's coordinates with the same mapping as the line above, then
            // draws a radius-2 dot there.
            val x = 1f + (graphModel.items.size - 1) * spaceWidth
            val y = 1f + ((graphModel.max - lastPoint.ratio) / valueRange).toFloat() * height
            context.fillCircle(x, y, 2f, CanvasUtil.ShapeOption(color = view.theme.orange))
            view.canvasLastPointXPos = x
            view.canvasLastPointYPos = y
            // A non-null value here makes ETFDepthEvaluationViewHasLastPointContent return true.
            view.canvasLastPointContent = lastPoint.ratio.toString()
        }
    }
}
