/*
 * Builds a ray shape from exactly two control points. The points are either supplied by the caller
 * or generated inside the coordinate's rect. When a coordinate is given, createShape obtains
 * points from createOpPoints, which shifts the rect at random through jitterRect. buildRayLine
 * then requires a count of two, and the result is stamped with the current time. When points are
 * supplied, the ray gets a null coordinate and no timestamp. Neither path reads the text size or
 * text content.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.RayLine
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

/**
 * description. 射线
 *
 */
class RayLineIncubator: ShapeIncubator() {
    /**
     * Hands the caller's points straight to buildRayLine with no coordinate. The result is null
     * unless exactly two points are given.
     */
    override fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?,
    ): Shape? {
        return buildRayLine(opPoints, null, colorEnum, widthEnum)
    }

    private fun buildRayLine(
        opPoints: Array<OpPoint>,
        coordinate: GraphCoordinate?,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum
    ): Shape? {
        // A short list arrives here when coordinate.rect is null or when converting either point
        // to a config point fails.
        if (opPoints.size != 2) {
            return null
        }
        return RayLine(opPoints[0], opPoints[1], coordinate, colorEnum, widthEnum)
    }

    override fun createShape(
        coordinate: GraphCoordinate,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?,
    ): Shape? {
        val opPoints = createOpPoints(coordinate)
        // Because apply follows the safe call, the timestamp is written only on a built ray.
        return buildRayLine(opPoints.toTypedArray(), coordinate, colorEnum, widthEnum)?.apply {
            timestamp = System.currentTimeMillis()
        }
    }

    /**
     * The start lies at a quarter of the width and three quarters of the height, and the end half
     * a width further right at a quarter of the height, so the ray heads up and to the right. With
     * a rect of (0,0,400,200) and no jitter, the start is (100,150) and the end is (300,50). No
     * rect means an empty list.
     */
    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPoints = mutableListOf<OpPoint>()
        coordinate.rect?.let { rectF ->
            val offsetRect = jitterRect(rectF)
            val pStartX = offsetRect.left + offsetRect.width() / 4f
            val pEndX = pStartX + offsetRect.width() / 2f

            val pStartY = offsetRect.top + offsetRect.height() / 4f * 3f
            val pEndY = offsetRect.top + offsetRect.height() / 4f

            val startPoint = Point(pStartX, pStartY)
            val endPoint = Point(pEndX, pEndY)

            val startOpConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(startPoint, coordinate)
            // Only the start is marked as the anchor. The end records how many stepX units it lies
            // to the right; 200 px with a stepX of 10 gives 20.
            startOpConfigPoint?.isAnchor = true

            val endOpConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(endPoint, coordinate)
            endOpConfigPoint?.stepCntToAnchor = (pEndX - pStartX).toDouble() / coordinate.stepX

            val startOpPoint = if (startOpConfigPoint != null) OpPoint(startOpConfigPoint, startPoint) else null
            val endOpPoint = if (endOpConfigPoint != null) OpPoint(endOpConfigPoint, endPoint) else null

            // The start takes order 0 and the end order 1, matching their order of insertion.
            startOpPoint?.order = 0
            startOpPoint?.let { opPoints.add(it) }
            endOpPoint?.order = 1
            endOpPoint?.let { opPoints.add(it) }
        }
        return opPoints
    }

    /**
     * Shifts the rect without resizing it, by 0 up to an eighth of the width horizontally and 0 up
     * to an eighth of the height vertically, each with a random sign. A height of 200 allows ±25
     * vertically, and sizes below 8 give no shift. Sizes must not be negative, or the range is
     * empty and random() throws.
     */
    private fun jitterRect(rectF: RectF): RectF {
        val step = (rectF.width() / 8f).toInt()
        val stepM = (rectF.height() / 8f).toInt()
        val randomX = (0..step).random()
        val randomY = (0..stepM).random()
        val offsetX = randomX * generateOffsetSign()
        val offsetY = randomY * generateOffsetSign()
        return RectF(
            rectF.left + offsetX,
            rectF.top + offsetY,
            rectF.left + offsetX + rectF.width(),
            rectF.top + offsetY + rectF.height()
        )
    }
}
