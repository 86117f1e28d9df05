/*
 * Draws two parallel lines across the chart rect: one through points 0 and 1, and one with the
 * same slope through point 2. With no slope pair, both lines are vertical and span the rect.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.LineElement
import com.tencent.portfolio.graphics.paint.tools.MathTool

class DoubleParallelLine(opPoints: Array<OpPoint>, coordinate: GraphCoordinate?, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum) : BaseParallelLine(6, opPoints, coordinate, colorEnum, widthEnum) {
    override fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): MutableList<AbstractShapeElement> {
        val elements = mutableListOf<AbstractShapeElement>()
        if (opPoints.size != 4) return elements
        // The pair is used as y = first·x + second. The second line keeps the slope and solves for
        // its own intercept: k 0.5 and point 2 at (100,80) give 30, so it runs from y 30 at x 0 to
        // y 230 at x 400.
        val slopLineParam = MathTool.slopLineParams(opPoints[0].point, opPoints[1].point)
        if (slopLineParam != null) {
            val srcPoint = Point(rect.left, slopLineParam.first * rect.left + slopLineParam.second)
            val destPoint = Point(rect.right, slopLineParam.first * rect.right + slopLineParam.second)
            val firstElement = LineElement(srcPoint, destPoint)
            val secondLineStatusParam = opPoints[2].point.y - slopLineParam.first * opPoints[2].point.x
            val srcPointSL = Point(rect.left, slopLineParam.first * rect.left + secondLineStatusParam)
            val destPointSL = Point(rect.right, slopLineParam.first * rect.right + secondLineStatusParam)
            val secondElement = LineElement(srcPointSL, destPointSL)
            elements.add(firstElement)
            elements.add(secondElement)
        } else {
            // No slope: vertical lines at the x of points 0 and 2, from top to bottom of the rect.
            val firstElement = LineElement(Point(opPoints[0].point.x, rect.top), Point(opPoints[0].point.x, rect.bottom))
            val secondElement = LineElement(Point(opPoints[2].point.x, rect.top), Point(opPoints[2].point.x, rect.bottom))
            elements.add(firstElement)
            elements.add(secondElement)
        }
        return elements
    }
}
