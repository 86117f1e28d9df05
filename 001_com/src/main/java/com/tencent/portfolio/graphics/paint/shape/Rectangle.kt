/*
 * Axis-aligned rectangle defined by two opposite-corner operation points and emitted as a single
 * RectElement. Corners are normalized, so the two points may be placed in either order.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.RectElement
import kotlin.math.max
import kotlin.math.min

/**
 * 矩形
 */
internal class Rectangle(opPoint1: OpPoint, opPoint2: OpPoint, coordinate: GraphCoordinate?, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum) :
    Shape(8, arrayOf(opPoint1, opPoint2), coordinate, colorEnum, widthEnum) {
    override fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): List<AbstractShapeElement> {
        val elements = mutableListOf<AbstractShapeElement>()
        if (opPoints.size != 2) {
            return elements
        }

        // Taking min and max keeps left <= right and top <= bottom, whichever corner each point
        // marks. For example, points (50, 80) and (10, 20) give left 10, top 20, right 50 and
        // bottom 80.
        val left = min(opPoints[0].point.x, opPoints[1].point.x)
        val right = max(opPoints[0].point.x, opPoints[1].point.x)
        val top = min(opPoints[0].point.y, opPoints[1].point.y)
        val buttom = max(opPoints[0].point.y, opPoints[1].point.y)
        elements.add(RectElement(left, top, right, buttom))

        return elements
    }

}
