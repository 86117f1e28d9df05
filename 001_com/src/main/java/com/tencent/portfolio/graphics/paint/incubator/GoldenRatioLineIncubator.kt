/*
 * Builds golden-ratio line shapes from two points. These are either points the user already placed
 * or, from a chart coordinate, a lower and a higher point on the rect's vertical centre line at
 * the lowest and highest k-line values. Prices map to pixels linearly, with lowestPrice at
 * rect.bottom and highestPrice at rect.top. newShape accepts exactly two points, so if either
 * point fails to convert, no shape is made. Only the coordinate path stamps the shape with the
 * current time.
 */
package com.tencent.portfolio.graphics.paint.incubator

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle.LineColorEnum
import com.tencent.portfolio.graphics.paint.config.LineStyle.LineWidthEnum
import com.tencent.portfolio.graphics.paint.config.TextStyle.TextSizeEnum
import com.tencent.portfolio.graphics.paint.shape.GoldenRatioLine
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

class GoldenRatioLineIncubator : ShapeIncubator() {

    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPoints = ArrayList<OpPoint>()
        coordinate.rect?.let {
            // Pixels per unit of price. A flat price range has no ratio, so no points are produced.
            if (coordinate.highestPrice == coordinate.lowestPrice) return opPoints
            val sizeOfPricePixelRatio = it.height() / (coordinate.highestPrice - coordinate.lowestPrice)
            val x0 = it.left + it.width() / 2
            // Example: a rect from top 0 to bottom 300 with prices 0 to 30 gives 10 pixels per
            // unit. klineLowestValue 5 maps to y0 = 300 - 50 = 250, and klineHighestValue 25 maps
            // to y1 = 0 + 50 = 50.
            val y0 =
                (it.bottom - sizeOfPricePixelRatio * (coordinate.klineLowestValue - coordinate.lowestPrice)).toFloat()
            val y1 =
                (it.top + sizeOfPricePixelRatio * (coordinate.highestPrice - coordinate.klineHighestValue)).toFloat()

            val lowerPoint = Point(x0, y0)
            val higherPoint = Point(x0, y1)

            val lowPointConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(lowerPoint, coordinate)?.also {
                it.isAnchor = true
            }
            // Only the lower point is the anchor. The higher point shares its x, so no step count
            // to the anchor is set on it.
            val highPointConfigPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(higherPoint, coordinate)
            val lowerModelPoint = lowPointConfigPoint?.let {
                OpPoint(it, lowerPoint)
            }
            val higherModelPoint = highPointConfigPoint?.let {
                OpPoint(it, higherPoint)
            }
            lowerModelPoint?.let { opPoint ->
                opPoint.order = 0
                opPoints.add(opPoint)
            }
            higherModelPoint?.let { opPoint ->
                opPoint.order = 1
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
        return if (opPoints.size != 2) {
            null
        } else {
            GoldenRatioLine(opPoints[0], opPoints[1], coordinate, colorEnum, widthEnum)
        }
    }

    override fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineColorEnum,
        widthEnum: LineWidthEnum,
        textSizeEnum: TextSizeEnum?,
        textContent: String?
    ): Shape? {
        return newShape(opPoints, null, colorEnum, widthEnum)
    }

    override fun createShape(
        coordinate: GraphCoordinate,
        colorEnum: LineColorEnum,
        widthEnum: LineWidthEnum,
        textSizeEnum: TextSizeEnum?,
        textContent: String?
    ): Shape? {
        // A missing rect, a flat price range or a failed conversion leaves fewer than two points,
        // so no shape is returned.
        return newShape(createOpPoints(coordinate).toTypedArray(), coordinate, colorEnum, widthEnum)?.also {
            it.timestamp = System.currentTimeMillis()
        }
    }
}
