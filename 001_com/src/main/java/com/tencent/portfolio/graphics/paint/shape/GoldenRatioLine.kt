/*
 * Draws golden-ratio levels between two op points as horizontal lines across the chart rect, each
 * labelled with its percent and interpolated price. Both points are centred horizontally and can
 * only move vertically.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.LineElement
import com.tencent.portfolio.graphics.paint.tools.FormatTool

class GoldenRatioLine(opPoint1: OpPoint,
                      opPoint2: OpPoint,
                      coordinate: GraphCoordinate?,
                      colorEnum: LineStyle.LineColorEnum,
                      widthEnum: LineStyle.LineWidthEnum)
    : Shape(9, arrayOf(opPoint1, opPoint2), coordinate, colorEnum, widthEnum) {
    override fun calculateOpPointPosition() {
        super.calculateOpPointPosition()
        if (opPoints.size != 2) return
        val coordinate = coordinate ?: return
        val rect = coordinate.rect ?: return
        // Runs after super, so only x is overridden; y stays as the base shape computed it.
        opPoints.forEach { it.point.x = (rect.left + rect.right) / 2 }
    }

    /**
     * Both this and shapeHorizontalDragAllowed keep the points on the centre line.
     */
    override fun opPointHorizontalDragAllowed(): Boolean {
        return false
    }

    override fun shapeHorizontalDragAllowed(): Boolean = false

    override fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): MutableList<AbstractShapeElement> {
        val elements = mutableListOf<AbstractShapeElement>()
        if (opPoints.size != 2) return elements
        // Levels are measured from point 0 toward point 1 in both pixels and price. With y 100→300
        // and price 10→20, the 19.1% level sits at y 138.2 with price 11.91, and the 61.8% level
        // at y 223.6 with price 16.18.
        val yRange = opPoints[1].point.y - opPoints[0].point.y
        val priceRange = opPoints[1].configPoint.price - opPoints[0].configPoint.price
        val y1 = opPoints[0].point.y
        val y2 = opPoints[0].point.y + 0.191f * yRange
        val y3 = opPoints[0].point.y + 0.382f * yRange
        val y4 = opPoints[0].point.y + 0.5f * yRange
        val y5 = opPoints[0].point.y + 0.618f * yRange
        val y6 = opPoints[1].point.y

        val price2 = opPoints[0].configPoint.price + 0.191f * priceRange
        val price3 = opPoints[0].configPoint.price + 0.382f * priceRange
        val price4 = opPoints[0].configPoint.price + 0.5f * priceRange
        val price5 = opPoints[0].configPoint.price + 0.618f * priceRange

        // The two end lines come first and carry no label. The four inner levels show their
        // percent ("%%" prints a literal %) and a price formatted with qtDotRightBits, or 2 when
        // there is no coordinate.
        elements.add(LineElement(Point(rect.left, y1), Point(rect.right, y1)))
        elements.add(LineElement(Point(rect.left, y6), Point(rect.right, y6)))
        elements.add(LineElement(Point(rect.left, y2), Point(rect.right, y2), true, String.format("19.1%% %s", FormatTool.formatPrice(price2, coordinate?.qtDotRightBits
                ?: 2))))
        elements.add(LineElement(Point(rect.left, y3), Point(rect.right, y3), true, String.format("38.2%% %s", FormatTool.formatPrice(price3, coordinate?.qtDotRightBits
                ?: 2))))
        elements.add(LineElement(Point(rect.left, y4), Point(rect.right, y4), true, String.format("50.0%% %s", FormatTool.formatPrice(price4, coordinate?.qtDotRightBits
                ?: 2))))
        elements.add(LineElement(Point(rect.left, y5), Point(rect.right, y5), true, String.format("61.8%% %s", FormatTool.formatPrice(price5, coordinate?.qtDotRightBits
                ?: 2))))
        return elements
    }
}
