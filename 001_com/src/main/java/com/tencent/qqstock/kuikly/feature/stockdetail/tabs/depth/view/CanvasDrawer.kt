/*
 * Draws the performance chart on a canvas: a bordered grid, five percentage labels, a gray
 * reference line and an orange own-performance line with a dot on its last point. The plot area is
 * the canvas less 3 px in width and 2 px in height, offset by 1 px. Values map so that
 * graphModel.max sits at the top and min at the bottom. The drawer writes the canvas size, the
 * last point's position and its label text back to ETFDepthPerformanceView, where the label and
 * the crosshair read them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.demo.ChartPage
import kotlin.math.abs
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatFloat

internal class CanvasDrawer(private val ctx: ETFDepthPerformanceView) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(p1: CanvasContext, p2: Float, p3: Float) {
        this.ctx.canvasWidth = p2
        this.ctx.canvasHeight = p3
        // Throws if no graph model is set, so data must be in place before the canvas draws.
        val graphModel = this.ctx.curViewModel.graphModel!!
        val v1 = p2 - 0f - 1f - 2f
        val v2 = p3 - 2f
        p1.lineWidth(1f)
        p1.strokeStyle(ctx.theme.lightDivider)
        with(CanvasUtil) {
            // The half-pixel offset centers the 1 px border on pixel boundaries around the plot
            // area.
            p1.strokeRect(0.5f, 0.5f, v1 + 1f, v2 + 1f)
        }
        p1.beginPath()
        for (v in 1 until 4) {
            val v4 = v2 / 4f * v + 1f
            p1.moveTo(1f, v4)
            p1.lineTo(v1 + 1f, v4)
        }
        val v5 = v1 / 2f + 1f
        p1.moveTo(v5, 1f)
        p1.lineTo(v5, v2 + 1f)
        p1.stroke()
        for (v8 in 0 until 5) {
            // Labels run from max down to min in quarter steps; for example, max 20 and min -4
            // give 20, 14, 8, 2 and -4.
            val v9 = graphModel.max - (graphModel.max - graphModel.min) / 4f * v8
            val v10 = if (v8 == 0) 12f else (p3 / 4f * v8 - 2f)
            // Values of magnitude 10 or more are shown as integers, and smaller ones with two
            // decimals.
            val v11 = if (abs(v9) >= 10) "${ChartPage.formatInt(v9.toInt(), 2)}%" else "${(v9.toFloat()).formatFloat(2)}%"
            p1.fillText(v11, 1f, v10, CanvasUtil.TextOption().apply {
                this.fontSize = ctx.scaleWithGear3(10f)
                this.color = ctx.theme.lightGray
            })
        }
        // Step between points; a single item is drawn at the left edge.
        val v6 = if (graphModel.items.size > 1) v1 / (graphModel.items.size - 1) else 0f
        val v7 = graphModel.max - graphModel.min
        // A flat range, where max equals min, draws no lines and leaves the last-point fields
        // unchanged.
        if (v7 > 0) {
            // Reference line
            p1.beginPath()
            p1.strokeStyle(ctx.theme.value(Color(0xFFC9D0DC), Color(0xFF69738C)))
            p1.lineWidth(1f)
            graphModel.items.forEachIndexed { index, item ->
                val v13 = (graphModel.max - item.refRatio) / v7
                val v14 = index * v6 + 1f
                val v15 = v13.toFloat() * v2 + 1f
                if (index == 0) {
                    p1.moveTo(v14, v15)
                } else {
                    p1.lineTo(v14, v15)
                }
            }
            p1.stroke()
            // Own performance line
            p1.beginPath()
            p1.strokeStyle(ctx.theme.orange)
            p1.lineWidth(1f)
            graphModel.items.forEachIndexed { index, item ->
                val v17 = index * v6 + 1f
                val v18 = ((graphModel.max - item.ratio) / v7).toFloat() * v2 + 1f
                if (index == 0) {
                    p1.moveTo(v17, v18)
                } else {
                    p1.lineTo(v17, v18)
                }
            }
            p1.stroke()
            val v20 = graphModel.items.last()
            val v21 = (graphModel.items.size - 1) * v6 + 1f
            val v22 = ((graphModel.max - v20.ratio) / v7).toFloat() * v2 + 1f
            p1.fillCircle(v21, v22, 2f, CanvasUtil.ShapeOption().apply {
                this.color = ctx.theme.orange
            })
            this.ctx.lastPointXPos = v21
            this.ctx.lastPointYPos = v22
            this.ctx.lastPointContent = "${v20.ratio.formatDouble(2)}%"
        }
    }
}
