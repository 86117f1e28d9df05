/*
 * Builds horizontal straight line shapes from a single anchor point. The point is either one the
 * user already placed, or one put at the centre of the chart coordinate's rect after a random
 * vertical shift. newShape accepts exactly one point, so an empty list from a missing rect or a
 * failed conversion yields no shape. Only the coordinate path stamps the shape with the current
 * time.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle.LineColorEnum
import com.tencent.portfolio.graphics.paint.config.LineStyle.LineWidthEnum
import com.tencent.portfolio.graphics.paint.config.TextStyle.TextSizeEnum
import com.tencent.portfolio.graphics.paint.shape.HorizonStraightLine
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

class HorizontalStraightLineIncubator : ShapeIncubator() {

    override fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineColorEnum,
        widthEnum: LineWidthEnum,
        textSizeEnum: TextSizeEnum?,
        textContent: String?
    ): Shape? {
        // The given array is used as is and must hold exactly one point.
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
        return if (opPoints.size != 1) {
            null
        } else {
            HorizonStraightLine(opPoints[0], coordinate, colorEnum, widthEnum)
        }
    }

    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPoints = ArrayList<OpPoint>()
        coordinate.rect?.let {
            val rect = jitterRect(it)
            // Example: a rect from (0,0) to (400,200) with offsetY = 10 becomes (0,10)–(400,210),
            // giving an anchor at (200,110).
            val anchor = Point(
                rect.left + rect.width() / 2,
                rect.top + rect.height() / 2
            )
            val anchorConfigPointAnchor =
                OpPointTool.convertPhysicsPointToOpConfigPoint(anchor, coordinate)
                    ?.also { it.isAnchor = true }
            val anchorModelPoint =
                anchorConfigPointAnchor?.let { OpPoint(it, anchor) }
            // Unlike the multi-point incubators above, this single point is given no order.
            anchorModelPoint?.let {
                opPoints.add(it)
            }
        }
        return opPoints
    }

    // Moves the rect vertically by a random offset of up to an eighth of its height.
    private fun jitterRect(rect: RectF): RectF {
        // The magnitude is a whole number of pixels from 0 to a truncated eighth of the height,
        // multiplied by generateOffsetSign().
        val offsetY = (0..(rect.height() / 8f).toInt()).random() * generateOffsetSign()
        // Multiplying by zero keeps the horizontal position, so the anchor stays at the rect's
        // horizontal centre and only the height is shifted.
        val offsetX = generateOffsetSign() * 0
        return RectF(
            rect.left + offsetX, rect.top + offsetY,
            rect.left + offsetX + rect.width(), rect.top + offsetY + rect.height()
        )
    }
}
