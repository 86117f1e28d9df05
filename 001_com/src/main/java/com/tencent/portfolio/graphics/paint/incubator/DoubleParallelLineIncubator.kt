/*
 * Builds DoubleParallelLine shapes, either from points the user already placed or from a chart
 * coordinate, where four default points are laid out inside a randomly shifted copy of the drawing
 * rect. Both paths go through newShape, which accepts exactly four points. If any point fails to
 * convert to chart config, no shape is made. In the default layout the first point is the anchor,
 * and the others store their horizontal distance from it in units of coordinate.stepX. Only the
 * coordinate path stamps the shape with the current time.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle.LineColorEnum
import com.tencent.portfolio.graphics.paint.config.LineStyle.LineWidthEnum
import com.tencent.portfolio.graphics.paint.config.OpConfigPoint
import com.tencent.portfolio.graphics.paint.config.TextStyle.TextSizeEnum
import com.tencent.portfolio.graphics.paint.shape.DoubleParallelLine
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

class DoubleParallelLineIncubator : ShapeIncubator() {

    /**
     * Used when the user has already placed points. It reads only the first three and appends the
     * midpoint of the first two as a fourth, so newShape receives exactly four. Fewer than three
     * points throws on the array index.
     */
    override fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineColorEnum,
        widthEnum: LineWidthEnum,
        textSizeEnum: TextSizeEnum?,
        textContent: String?
    ): Shape? {
        return newShape(
            addMidpoint(opPoints),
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
            // Only shapes built from a coordinate get a creation time here; shapes rebuilt from
            // existing points are not stamped.
            it.timestamp = System.currentTimeMillis()
        }
    }

    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPoints = ArrayList<OpPoint>()
        coordinate.rect?.let {
            // All four points are placed relative to the shifted rect, not to coordinate.rect
            // itself.
            val rect = jitterRect(it)
            // Example with an unshifted rect from (0,0) to (400,200): a = (100,100) and b =
            // (300,50). c = (200,150) sits below the a–b midpoint, and cPrime = (200,75) lies on
            // segment ab.
            val a = Point(rect.left + rect.width() / 4, rect.top + rect.height() / 2)
            val b = Point(rect.left + rect.width() * 3 / 4, rect.top + rect.height() / 4)
            val c = Point((a.x + b.x) / 2, rect.top + rect.height() * 3 / 4)
            val cPrime = Point((a.x + b.x) / 2, (a.y + b.y) / 2)
            val aConfigPointAnchor =
                OpPointTool.convertPhysicsPointToOpConfigPoint(a, coordinate)?.also {
                    it.isAnchor = true
                }
            val bConfigPoint =
                OpPointTool.convertPhysicsPointToOpConfigPoint(b, coordinate)?.also {
                    // Horizontal distance from the anchor in chart steps. With stepX = 10 and the
                    // example above, b gets 20, while c and cPrime both get 10 because they share
                    // the midpoint x.
                    it.stepCntToAnchor =
                        (b.x - a.x).toDouble() /
                                coordinate.stepX.toDouble()
                }
            val cConfigPoint =
                OpPointTool.convertPhysicsPointToOpConfigPoint(c, coordinate)?.also {
                    it.stepCntToAnchor =
                        (c.x - a.x).toDouble() /
                                coordinate.stepX.toDouble()
                }
            val cPrimeConfigPoint =
                OpPointTool.convertPhysicsPointToOpConfigPoint(cPrime, coordinate)?.also {
                    it.stepCntToAnchor =
                        (cPrime.x - a.x).toDouble() /
                                coordinate.stepX.toDouble()
                }
            val aModelPoint =
                aConfigPointAnchor?.let { aConfigPoint -> OpPoint(aConfigPoint, a) }
            val bModelPoint = bConfigPoint?.let { bConfigPoint -> OpPoint(bConfigPoint, b) }
            val cModelPoint = cConfigPoint?.let { cConfigPoint -> OpPoint(cConfigPoint, c) }
            val cPrimeModelPoint = cPrimeConfigPoint?.let { cPrimeConfigPoint ->
                OpPoint(cPrimeConfigPoint, cPrime)
            }
            // A point whose conversion returned null is dropped, leaving fewer than four points,
            // so newShape yields null. Orders 0 to 3 match list positions only when all four
            // points survive.
            aModelPoint?.let { opPoint ->
                opPoint.order = 0
                opPoints.add(opPoint)
            }
            bModelPoint?.let { opPoint ->
                opPoint.order = 1
                opPoints.add(opPoint)
            }
            cModelPoint?.let { opPoint ->
                opPoint.order = 2
                opPoints.add(opPoint)
            }
            cPrimeModelPoint?.let { opPoint ->
                opPoint.order = 3
                opPoints.add(opPoint)
            }
        }
        return opPoints
    }

    private fun newShape(
        opPoints: Array<OpPoint>,
        coordinate: GraphCoordinate?,
        colorEnum: LineColorEnum,
        widthEnum: LineWidthEnum
    ): Shape? {
        // Exactly four points are needed: a, b, c and the midpoint of a and b.
        return if (opPoints.size != 4) {
            null
        } else {
            DoubleParallelLine(opPoints, coordinate, colorEnum, widthEnum)
        }
    }

    private fun addMidpoint(opPoints: Array<OpPoint>): Array<OpPoint> {
        val cPrime = Point(
            (opPoints[0].point.x + opPoints[1].point.x) / 2,
            (opPoints[0].point.y + opPoints[1].point.y) / 2
        )
        // The midpoint's chart values average the first two points' xOffset, price and
        // stepCntToAnchor, mirroring the pixel average above, and it is never the anchor.
        val cPrimeConfigPoint = OpConfigPoint().apply {
            xOffset = (opPoints[0].configPoint.xOffset + opPoints[1].configPoint.xOffset) / 2
            price = (opPoints[0].configPoint.price + opPoints[1].configPoint.price) / 2
            time = ""
            isAnchor = false
            stepCntToAnchor =
                (opPoints[0].configPoint.stepCntToAnchor + opPoints[1].configPoint.stepCntToAnchor) / 2
        }

        return arrayOf(
            opPoints[0],
            opPoints[1],
            opPoints[2],
            OpPoint(cPrimeConfigPoint, cPrime)
        )
    }

    // Moves the rect by a random offset of up to an eighth of its width and height.
    private fun jitterRect(rect: RectF): RectF {
        // The upper bound truncates to an integer, so a rect narrower than 8 pixels gets no
        // horizontal shift. For width 400 the magnitude is drawn from 0 to 50, and it is
        // multiplied by generateOffsetSign().
        val offsetX = (0..(rect.width() / 8f).toInt()).random() * generateOffsetSign()
        val offsetY = (0..(rect.height() / 8f).toInt()).random() * generateOffsetSign()
        return RectF(
            rect.left + offsetX, rect.top + offsetY,
            rect.left + offsetX + rect.width(), rect.top + offsetY + rect.height()
        )
    }
}
