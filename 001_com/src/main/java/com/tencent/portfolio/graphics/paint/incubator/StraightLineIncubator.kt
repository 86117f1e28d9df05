/*
 * Builds a straight-line shape from exactly two control points. The points are either received
 * from the caller or generated within the coordinate's rect. With a coordinate, createShape gets
 * points from createOpPoints, which first shifts the rect at random. buildStraightLine then
 * demands two points, and the shape is given the current time as its timestamp. With points
 * supplied, the line carries no coordinate and no timestamp. The text arguments are ignored on
 * both paths.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.shape.StraightLine
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

/**
 * description. 画直线
 *
 */
class StraightLineIncubator: ShapeIncubator() {
    /**
     * Forwards the caller's points and a null coordinate. Only an array of exactly two points
     * produces a line.
     */
    override fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?,
    ): Shape? {
        return buildStraightLine(opPoints, null, colorEnum, widthEnum)
    }

    private fun buildStraightLine(
        opPoints: Array<OpPoint>,
        coordinate: GraphCoordinate?,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum
    ): Shape? {
        // Fewer than two points result from a null rect or from a failed point conversion in
        // createOpPoints.
        if (opPoints.size != 2) {
            return null
        }
        return StraightLine(opPoints[0], opPoints[1], coordinate, colorEnum, widthEnum)
    }

    override fun createShape(
        coordinate: GraphCoordinate,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?,
    ): Shape? {
        // The timestamp is set only if buildStraightLine returned a line.
        return buildStraightLine(createOpPoints(coordinate).toTypedArray(), coordinate, colorEnum, widthEnum)?.apply {
            timestamp = System.currentTimeMillis()
        }
    }

    /**
     * The start is placed a quarter across and three quarters down. The end is placed half a width
     * further right and a quarter down, so the two points climb to the right. A rect of
     * (0,0,400,200) with zero jitter yields (100,150) and (300,50). An empty list comes back when
     * the rect is null.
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
            // The start becomes the anchor. The end stores its rightward distance from the start
            // measured in stepX; a 200 px gap with a stepX of 10 gives 20.
            startOpConfigPoint?.isAnchor = true
            val endOpConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(endPoint, coordinate)
            endOpConfigPoint?.stepCntToAnchor = (pEndX - pStartX).toDouble() / coordinate.stepX

            val startOpPoint = if (startOpConfigPoint != null) OpPoint(startOpConfigPoint, startPoint) else null
            val endOpPoint = if (endOpConfigPoint != null) OpPoint(endOpConfigPoint, endPoint) else null

            // Order 0 marks the start and order 1 the end, in line with their list positions.
            startOpPoint?.order = 0
            startOpPoint?.let { opPoints.add(it) }
            endOpPoint?.order = 1
            endOpPoint?.let { opPoints.add(it) }
        }
        return opPoints
    }

    /**
     * Keeps the rect's size but moves it by a random amount from 0 up to a whole eighth of each
     * dimension, with the direction chosen independently for x and y. A width of 400 permits up to
     * ±50, and dimensions under 8 stay put. A negative dimension leaves an empty range, for which
     * random() throws.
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
