/*
 * Draws a ray that starts at the first operation point, heads through the second, and runs on to
 * the edge of the given rect. Line parameters from MathTool give the end point on the left or
 * right edge. When MathTool returns null, the ray is drawn vertically to the top or bottom edge.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.LineElement
import com.tencent.portfolio.graphics.paint.tools.MathTool

/**
 * 射线
 */
internal open class RayLine(
    srcPoint: OpPoint,
    endPoint: OpPoint,
    coordinate: GraphCoordinate?,
    colorEnum: LineStyle.LineColorEnum,
    widthEnum: LineStyle.LineWidthEnum
) : Shape(3, arrayOf(srcPoint, endPoint), coordinate, colorEnum, widthEnum) {

    override fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): List<AbstractShapeElement> {
        val elements = mutableListOf<AbstractShapeElement>()

        if (opPoints.size != 2) {
            return elements
        }

        // it.first is used as the slope and it.second as the intercept, so y = first * x + second.
        // For example, slope 0.5, intercept 10 and rect.right 200 end the ray at (200, 110).
        MathTool.slopLineParams(opPoints[0].point, opPoints[1].point)?.let {
            // The second point sets the direction: the ray runs to the right edge if that point
            // lies to the right of the first, and to the left edge otherwise.
            if (opPoints[0].point.x < opPoints[1].point.x) {
                elements.add(LineElement(
                    Point(opPoints[0].point.x, opPoints[0].point.y),
                    Point(rect.right, it.first * rect.right + it.second)))
            } else {
                elements.add(LineElement(
                    Point(opPoints[0].point.x, opPoints[0].point.y),
                    Point(rect.left, it.first * rect.left + it.second)))
            }
        } ?: kotlin.run {
            // If the second point is above the first (smaller y), the ray goes to rect.top;
            // otherwise it goes to rect.bottom.
            if (opPoints[0].point.y > opPoints[1].point.y) {
                elements.add(LineElement(
                    Point(opPoints[0].point.x, opPoints[0].point.y),
                    Point(opPoints[0].point.x, rect.top)))
            } else {
                elements.add(LineElement(
                    Point(opPoints[0].point.x, opPoints[0].point.y),
                    Point(opPoints[0].point.x, rect.bottom)))
            }
        }

        return elements
    }
}
