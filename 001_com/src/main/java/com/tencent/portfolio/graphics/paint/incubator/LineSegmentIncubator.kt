/*
 * Builds a line-segment shape from exactly two control points. The points are either passed in
 * directly or placed by the incubator inside the coordinate's rect. On the coordinate path,
 * createShape calls createOpPoints, which first calls jitterRect; buildLineSegment then checks the
 * count, and the new shape gets the current time as its timestamp. The path with points passed in
 * skips placement, gives the shape no coordinate and sets no timestamp. Text size and text content
 * are accepted by both paths but never used.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.LineSegment
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

/**
 * description. 线段
 *
 */
class LineSegmentIncubator: ShapeIncubator() {
    /**
     * Uses the caller's points unchanged and passes a null coordinate. Any array whose length is
     * not two yields null.
     */
    override fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?,
    ): Shape? {
        return buildLineSegment(opPoints, null, colorEnum, widthEnum)
    }

    private fun buildLineSegment(
        opPoints: Array<OpPoint>,
        coordinate: GraphCoordinate?,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum
    ): Shape? {
        // Fewer than two points reach here when the rect is null or when OpPointTool returns null
        // for a point.
        if (opPoints.size != 2) {
            return null
        }
        return LineSegment(opPoints[0], opPoints[1], coordinate, colorEnum, widthEnum)
    }

    override fun createShape(
        coordinate: GraphCoordinate,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?,
    ): Shape? {
        // The timestamp is set only when a shape was actually built, because apply runs after the
        // safe call.
        return buildLineSegment(createOpPoints(coordinate).toTypedArray(), coordinate, colorEnum, widthEnum)?.apply {
            timestamp = System.currentTimeMillis()
        }
    }

    /**
     * Places the start a quarter of the way across and three quarters down, and the end half a
     * width to its right and a quarter down, so the segment rises from left to right on screen.
     * For example, the rect (0,0,400,200) with no jitter gives start (100,150) and end (300,50). A
     * null rect returns an empty list.
     */
    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPoints = mutableListOf<OpPoint>()
        coordinate.rect?.let {rectF ->
            val offsetRect = jitterRect(rectF)
            val pStartX = offsetRect.left + offsetRect.width() / 4f
            val pEndX = pStartX + offsetRect.width() / 2f

            val pStartY = offsetRect.top + offsetRect.height() / 4f * 3f
            val pEndY = offsetRect.top + offsetRect.height() / 4f

            val startPoint = Point(pStartX, pStartY)
            val endPoint = Point(pEndX, pEndY)

            val startOpConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(startPoint, coordinate)
            // The start is the anchor. The end stores its horizontal distance from the start
            // counted in stepX units; for example, 200 px over a stepX of 10 gives 20.
            startOpConfigPoint?.isAnchor = true
            val endOpConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(endPoint, coordinate)
            endOpConfigPoint?.stepCntToAnchor = (pEndX - pStartX).toDouble() / coordinate.stepX

            val startOpPoint = if (startOpConfigPoint != null) OpPoint(startOpConfigPoint, startPoint) else null
            val endOpPoint = if (endOpConfigPoint != null) OpPoint(endOpConfigPoint, endPoint) else null

            // Orders 0 and 1 match the points' positions in the list, start first.
            startOpPoint?.order = 0
            startOpPoint?.let { opPoints.add(it) }
            endOpPoint?.order = 1
            endOpPoint?.let { opPoints.add(it) }
        }
        return opPoints
    }

    /**
     * Moves the rect by a random whole number of pixels, from zero up to an eighth of its width or
     * height, with the direction chosen separately per axis; its size stays the same. A width of
     * 400 allows shifts of up to ±50, and a width under 8 allows none. A negative size makes the
     * range empty, and random() then throws.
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
