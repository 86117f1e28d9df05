/*
 * Builds a rectangle shape from exactly two control points. The points are either given by the
 * caller or placed inside the coordinate's rect. The coordinate path goes through createOpPoints
 * and its randomly shifted rect, lets buildRectangle require two points, and stamps the new shape
 * with the current time. Given points are used as they are, with a null coordinate and no
 * timestamp. Both paths accept text size and text content and ignore them.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Rectangle
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

/**
 * description.矩形边框
 *
 */
class RectangleIncubator: ShapeIncubator() {
    /**
     * No coordinate is passed on; a point array of any length other than two gives null.
     */
    override fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?,
    ): Shape? {
        return buildRectangle(opPoints, null, colorEnum, widthEnum)
    }

    private fun buildRectangle(
        opPoints: Array<OpPoint>,
        coordinate: GraphCoordinate?,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum
    ): Shape? {
        // The list comes up short when the rect is null or when either point fails to convert.
        if (opPoints.size != 2) {
            return null
        }
        return Rectangle(opPoints[0], opPoints[1], coordinate, colorEnum, widthEnum)
    }

    override fun createShape(
        coordinate: GraphCoordinate,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?,
    ): Shape? {
        val opPoints = createOpPoints(coordinate)
        // The timestamp is applied only to a non-null rectangle.
        return buildRectangle(opPoints.toTypedArray(), coordinate, colorEnum, widthEnum)?.apply {
            timestamp = System.currentTimeMillis()
        }
    }

    /**
     * The start sits at a quarter of the width and three quarters of the height, and the end half
     * a width to its right and half a height above it, which is a quarter of the height from the
     * top. The rectangle is built from these two points. For example, the rect (0,0,400,200)
     * without jitter gives (100,150) and (300,50). A null rect gives an empty list.
     */
    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPoints = mutableListOf<OpPoint>()
        coordinate.rect?.let { rectF ->
            val offsetRect = jitterRect(rectF)
            val pStartX = offsetRect.left + offsetRect.width() / 4f
            val pEndX = pStartX + offsetRect.width() / 2f

            val pStartY = offsetRect.top + offsetRect.height() / 4f * 3f
            val pEndY = pStartY - offsetRect.height() / 2f

            val startPoint = Point(pStartX, pStartY)
            val endPoint = Point(pEndX, pEndY)

            val startOpConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(startPoint, coordinate)
            // The start is the anchor. The end keeps its horizontal offset from the start in stepX
            // units; 200 px at a stepX of 10 is 20.
            startOpConfigPoint?.isAnchor = true

            val endOpConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(endPoint, coordinate)
            endOpConfigPoint?.stepCntToAnchor = (pEndX - pStartX).toDouble() / coordinate.stepX

            val startOpPoint = if (startOpConfigPoint != null) OpPoint(startOpConfigPoint, startPoint) else null
            val endOpPoint = if (endOpConfigPoint != null) OpPoint(endOpConfigPoint, endPoint) else null

            // Start and end get orders 0 and 1, in the order they are added.
            startOpPoint?.order = 0
            startOpPoint?.let { opPoints.add(it) }
            endOpPoint?.order = 1
            endOpPoint?.let { opPoints.add(it) }
        }
        return opPoints
    }

    /**
     * Returns a same-size copy of the rect, offset by a random integer in the range 0 to one
     * eighth of its width and of its height, with a sign drawn separately for each axis. A width
     * of 400 can shift by up to ±50, while dimensions under 8 do not shift. A negative dimension
     * empties the range, which makes random() throw.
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
