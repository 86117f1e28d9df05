/*
 * Builds TripleParallelLine shapes, which need exactly four operation points. From a chart
 * coordinate, it lays out four points in a randomly shifted copy of the chart rectangle. It
 * converts each point to a config point that stores its step distance from the first, then stamps
 * the shape with the current time. From existing points, it keeps the first three and derives the
 * fourth as the midpoint of the first two, so both paths give makeTripleLineShape the same layout;
 * any failed conversion shortens the list and yields no shape.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.OpConfigPoint
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.shape.TripleParallelLine
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

class TripleParallelLineIncubator : ShapeIncubator() {

    override fun createShape(opPoints: Array<OpPoint>, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum, textSizeEnum: TextStyle.TextSizeEnum?, textContent: String?): Shape? {
        // opPoints must hold at least three entries, or appendMidpointPoint indexes past the end
        // and throws.
        return makeTripleLineShape(appendMidpointPoint(opPoints), null, colorEnum, widthEnum)
    }

    override fun createShape(coordinate: GraphCoordinate, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum, textSizeEnum: TextStyle.TextSizeEnum?, textContent: String?): Shape? {
        return makeTripleLineShape(createOpPoints(coordinate).toTypedArray(), coordinate, colorEnum, widthEnum)?.apply {
            timestamp = System.currentTimeMillis()
        }
    }

    private fun makeTripleLineShape(opPoints: Array<OpPoint>, coordinate: GraphCoordinate?, lce: LineStyle.LineColorEnum, lwe: LineStyle.LineWidthEnum): Shape? {
        // The four points are the first two, a third, and the midpoint of the first two; any other
        // count gives null.
        if (opPoints.size != 4) return null
        return TripleParallelLine(opPoints, coordinate, lce, lwe)
    }

    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPointList = mutableListOf<OpPoint>()
        val opRect = coordinate.rect ?: return opPointList

        val rect = randomRect(opRect)

        // For an 800 by 400 rect at the origin this gives p1 (200,150), p2 (600,50), p3 (400,250)
        // and p4 (400,100), so p4 is the midpoint of p1 and p2 and p3 lies directly below it.
        val point1 = Point(rect.left + rect.width() / 4,
            rect.top + rect.height() * 3 / 8)
        val point2 = Point(rect.left + rect.width() * 3 / 4,
            rect.top + rect.height() / 8)
        val point3 = Point((point1.x + point2.x) / 2,
            rect.top + rect.height() * 5 / 8)
        val point4 = Point(point3.x,
            (point1.y + point2.y) / 2)

        // Point 1 is the anchor, and every other point stores its horizontal distance from it
        // divided by stepX.
        val configPoint1 = OpPointTool.convertPhysicsPointToOpConfigPoint(point1, coordinate)?.apply {
            isAnchor = true
        }

        val configPoint2 = OpPointTool.convertPhysicsPointToOpConfigPoint(point2, coordinate)?.apply {
            // For example, p2.x 600, p1.x 200 and stepX 10 give 40 steps.
            stepCntToAnchor = (point2.x - point1.x).toDouble() / coordinate.stepX
        }

        val configPoint3 = OpPointTool.convertPhysicsPointToOpConfigPoint(point3, coordinate)?.apply {
            stepCntToAnchor = (point3.x - point1.x).toDouble() / coordinate.stepX
        }

        val configPoint4 = OpPointTool.convertPhysicsPointToOpConfigPoint(point4, coordinate)?.apply {
            stepCntToAnchor = (point4.x - point1.x).toDouble() / coordinate.stepX
        }

        val opPoint1 = configPoint1?.let { OpPoint(it, point1) }
        val opPoint2 = configPoint2?.let { OpPoint(it, point2) }
        val opPoint3 = configPoint3?.let { OpPoint(it, point3) }
        val opPoint4 = configPoint4?.let { OpPoint(it, point4) }

        // The order follows list position 0 to 3; a null point is skipped while later ones keep
        // their numbers, and the shorter list is then rejected.
        opPoint1?.let {
            it.order = 0
            opPointList.add(it)
        }
        opPoint2?.let {
            it.order = 1
            opPointList.add(it)
        }
        opPoint3?.let {
            it.order = 2
            opPointList.add(it)
        }
        opPoint4?.let {
            it.order = 3
            opPointList.add(it)
        }

        return opPointList
    }

    private fun appendMidpointPoint(opPoints: Array<OpPoint>): Array<OpPoint> {
        // Midpoint of the first two screen points; for example, (200,150) and (600,50) give
        // (400,100), matching point 4 from createOpPoints.
        Point((opPoints[0].point.x + opPoints[1].point.x) / 2,
            (opPoints[0].point.y + opPoints[1].point.y) / 2).apply {
            val opConfigPoint = OpConfigPoint()
            // Config values are averaged the same way, so the step count is the mean of the two
            // inputs, time is left empty and the point is never an anchor.
            opConfigPoint.xOffset = (opPoints[0].configPoint.xOffset + opPoints[1].configPoint.xOffset) / 2.0
            opConfigPoint.price = (opPoints[0].configPoint.price + opPoints[1].configPoint.price) / 2.0
            opConfigPoint.time = ""
            opConfigPoint.isAnchor = false
            opConfigPoint.stepCntToAnchor = (opPoints[0].configPoint.stepCntToAnchor + opPoints[1].configPoint.stepCntToAnchor) / 2.0
            // Because apply is inline, this return exits appendMidpointPoint itself, and any
            // fourth input point is discarded.
            return arrayOf(opPoints[0], opPoints[1], opPoints[2], OpPoint(opConfigPoint, this))
        }
    }

    private fun randomRect(f: RectF): RectF {
        /* 随机偏移量 */
        val offsetX = (0..(f.width() / 8f).toInt()).random() * generateOffsetSign()
        val offsetY = (0..(f.height() / 8f).toInt()).random() * generateOffsetSign()
        val left = f.left + offsetX
        val top = f.top + offsetY
        return RectF(
            left,
            top,
            left + f.width(),
            top + f.height()
        )
    }

}
