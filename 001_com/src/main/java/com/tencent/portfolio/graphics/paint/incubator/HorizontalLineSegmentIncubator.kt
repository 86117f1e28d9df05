/*
 * Builds horizontal line segment shapes from two points: either ones the user already placed, or a
 * default pair laid out in a randomly shifted copy of the chart coordinate's rect. In the default
 * pair the left point is the anchor, and the right one records its distance from it in units of
 * coordinate.stepX. newShape accepts exactly two points, so if either conversion to chart config
 * returns null, no shape is made. Only the coordinate path stamps the shape with the current time.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle.LineColorEnum
import com.tencent.portfolio.graphics.paint.config.LineStyle.LineWidthEnum
import com.tencent.portfolio.graphics.paint.config.TextStyle.TextSizeEnum
import com.tencent.portfolio.graphics.paint.shape.HorizonLineSegment
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

class HorizontalLineSegmentIncubator : ShapeIncubator() {

    /**
     * The points are passed through unchanged; any count other than two yields null.
     */
    override fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineColorEnum,
        widthEnum: LineWidthEnum,
        textSizeEnum: TextSizeEnum?,
        textContent: String?
    ): Shape? {
        return newShape(
            opPoints,
            null,
            colorEnum,
            widthEnum
        )
    }

    override fun createShape(
        coordinate: GraphCoordinate,
        colorEnum: LineColorEnum,
        widthEnum: LineWidthEnum,
        textSizeEnum: TextSizeEnum?,
        textContent: String?
    ): Shape? {
        return newShape(
            createOpPoints(coordinate).toTypedArray(),
            coordinate,
            colorEnum,
            widthEnum
        )?.also {
            it.timestamp = System.currentTimeMillis()
        }
    }

    private fun newShape(
        opPoints: Array<OpPoint>,
        coordinate: GraphCoordinate?,
        colorEnum: LineColorEnum,
        widthEnum: LineWidthEnum
    ): Shape? {
        return if (opPoints.size != 2) {
            null
        } else {
            HorizonLineSegment(opPoints[0], opPoints[1], coordinate, colorEnum, widthEnum)
        }
    }

    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPoints = ArrayList<OpPoint>()
        coordinate.rect?.let {
            // Both points are placed relative to the shifted rect, not to coordinate.rect itself.
            val rect = jitterRect(it)
            val left = Point(rect.left + rect.width() / 4, rect.top + rect.height() / 2)
            // The right point sits half a rect width to the right of the left one at the same
            // height, which puts it at three quarters of the shifted width.
            val right = Point(left.x + rect.width() / 2, rect.top + rect.height() / 2)
            val leftConfigPointAnchor =
                OpPointTool.convertPhysicsPointToOpConfigPoint(left, coordinate)?.also {
                    it.isAnchor = true
                }
            val rightConfigPoint =
                OpPointTool.convertPhysicsPointToOpConfigPoint(right, coordinate)?.also {
                    // Example: a 400-pixel-wide rect with stepX 8 gives (300 - 100) / 8 = 25
                    // steps.
                    it.stepCntToAnchor =
                        (right.x - left.x).toDouble() /
                                coordinate.stepX.toDouble()
                }
            val leftModelPoint =
                leftConfigPointAnchor?.let { leftConfigPoint -> OpPoint(leftConfigPoint, left) }
            val rightModelPoint =
                rightConfigPoint?.let { rightConfigPoint -> OpPoint(rightConfigPoint, right) }
            // A point whose conversion failed is dropped, leaving the list short, and newShape
            // then rejects it.
            leftModelPoint?.let { opPoint ->
                opPoint.order = 0
                opPoints.add(opPoint)
            }
            rightModelPoint?.let { opPoint ->
                opPoint.order = 1
                opPoints.add(opPoint)
            }
        }
        return opPoints
    }

    // Moves the rect by a random offset of up to an eighth of its width and height.
    private fun jitterRect(rect: RectF): RectF {
        // Offsets are whole numbers of pixels, so a rect under 8 pixels wide or high gets no shift
        // on that axis. The drawn magnitude is multiplied by generateOffsetSign().
        val offsetX = (0..(rect.width() / 8f).toInt()).random() * generateOffsetSign()
        val offsetY = (0..(rect.height() / 8f).toInt()).random() * generateOffsetSign()
        return RectF(
            rect.left + offsetX, rect.top + offsetY,
            rect.left + offsetX + rect.width(), rect.top + offsetY + rect.height()
        )
    }
}
