/*
 * Draws an operation point as a diamond, but only while it is highlighted and its shape is
 * visible: first a circle in the highlight paint, then a square rotated about the point. The
 * rotation follows k, the selected line's slope, when k is set.
 */
package com.tencent.portfolio.graphics.paint.element

import android.graphics.Canvas

import com.tencent.portfolio.graphics.paint.shape.OpPoint

/**
 * 功能说明：钻石形状的操作点
 */
class DiamondOpPointElement(opPoint: OpPoint) : OpPointElement(opPoint, false) {

    var k: Float? = null // 当前选中线条的斜率

    override fun drawMe(canvas: Canvas) {
        // 判断所属的Shape是否可见
        if (!opPoint.parentShape.visible) {
            return
        }

        when (highlighted) {
            true -> {
                canvas.drawCircle(opPoint.point.x, opPoint.point.y, outerRadius, highlightPaint)
                canvas.save()
                canvas.translate(opPoint.point.x, opPoint.point.y)
                val value = if (k == null) {
                    45f
                } else {
                    (45 + java.lang.Math.toDegrees(java.lang.Math.atan(k!!.toDouble()).toFloat().toDouble())).toFloat()
                }
                canvas.rotate(value)
                canvas.drawRect(-innerRadius, -innerRadius, innerRadius, innerRadius, paint)
                canvas.restore()
            }
            false -> {

            }
        }
    }
}
