/*
 * Paints a grey info icon that scales with the canvas size it is given. The radius comes from the
 * width alone, and the height only sets the vertical centre. So a non-square canvas keeps a circle
 * sized by its width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeCircle

// Draws the info icon: a circle outline with a dot above a short vertical stroke.
object CanvasDraw : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: CanvasContext, width: Float, height: Float) {
        val color = Color(0xFF868E9E)
        val cx = width / 2f
        val cy = height / 2f
        // Keeps the circle one unit inside the edge so the 1.2-wide stroke is not clipped. For a
        // 14-wide canvas, cx is 7 and rad is 6.
        val rad = cx - 1.0f

        context.strokeCircle(cx, cy, rad,
            CanvasUtil.ShapeOption().apply {
                this.color = color
                lineWidth = 1.2f
            })

        // The dot sits 0.35 radius above centre. With rad 6 that is 2.1 units up, with a fixed
        // radius of 1.
        context.fillCircle(cx, cy - rad * 0.35f, 1.0f,
            CanvasUtil.ShapeOption().apply { this.color = color })

        // The stem runs from just above centre to half a radius below. With rad 6 that is cy-0.3
        // to cy+3.
        context.drawLine(cx, cy - rad * 0.05f, cx, cy + rad * 0.5f,
            CanvasUtil.ShapeOption().apply {
                this.color = color
                lineWidth = 1.2f
            })
    }
}
