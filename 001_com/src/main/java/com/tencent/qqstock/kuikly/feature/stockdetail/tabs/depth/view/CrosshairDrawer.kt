/*
 * Draws the long-press crosshair as a thin vertical line at the touch x, clamped to the plot area.
 * It copies the data item under that line into the shared touch model. Nothing is drawn when there
 * is no graph model.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import kotlin.math.max
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine

internal class CrosshairDrawer(private val ctx: ETFDepthPerformanceView) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(p1: CanvasContext, p2: Float, p3: Float) {
        val v1 = p2 - 0f - 1f - 2f
        val v2 = p3 - 2f
        val v3 = min(v1 + 1f, max(1f, this.ctx.longPressXPos))
        ctx.curViewModel.graphModel?.let { graphModel ->
            val v5 = v1 / (graphModel.items.size - 1)
            // Fractional item index using CanvasDrawer's point spacing; for example, width 300
            // with 11 items gives spacing 30, and touch x 95 gives 3.13, so item 3 is picked.
            val v6 = (v3 - 1f) / v5
            if (v6 >= 0) {
                if (v6 < graphModel.items.size) {
                    val v8 = v5 * v6 + 1f
                    p1.drawLine(v8, 1f, v8, v2 + 1f, CanvasUtil.ShapeOption().apply {
                        this.color = ctx.theme.heavyGray
                        this.lineWidth = 0.5f
                    })
                    val item = graphModel.items[v6.toInt()]
                    this.ctx.longPressTouchModel?.value1 = item.ratio
                    this.ctx.longPressTouchModel?.value2 = item.refRatio
                    this.ctx.curViewModel.updateDateToTouchModel(item.date, this.ctx.longPressTouchModel)
                    return
                }
            }
        }
    }
}
