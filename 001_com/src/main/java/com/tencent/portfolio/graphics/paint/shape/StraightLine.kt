/*
 * Draws a straight line through two control points, extended to the edges of the drawing rect, and
 * moves those points back into view when the shape is focused. createGraphElements turns the two
 * points into one LineElement. That element runs from the rect's left edge to its right edge, or
 * from top to bottom when the slope helper returns null. adjustOpPointBoundWhenFocused rewrites
 * the points in place and then passes each one, with the coordinate, to
 * updateConfigPointAfterAdjustOpPointBound.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.LineElement
import com.tencent.portfolio.graphics.paint.tools.MathTool

open class StraightLine(srcPoint: OpPoint, endPoint: OpPoint, coordinate: GraphCoordinate?, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum) :
    Shape(4, arrayOf(srcPoint, endPoint), coordinate, colorEnum, widthEnum) {

    override fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): MutableList<AbstractShapeElement> {
        val lineElements = arrayListOf<AbstractShapeElement>()
        // Any count other than two returns an empty list, so nothing is drawn and no index is read
        // out of range.
        if (opPoints.size != 2) {
            return lineElements
        }
        // The pair is used as y = first * x + second. A null result is drawn as a vertical line at
        // the first point's x.
        val params = MathTool.slopLineParams(opPoints[0].point, opPoints[1].point)
        if (params == null) {
            lineElements.add(LineElement(srcPoint = Point(opPoints[0].point.x, rect.top), destPoint = Point(opPoints[0].point.x, rect.bottom)))
        } else {
            // The line is evaluated at rect.left and rect.right, so it spans the full width even
            // where its ends leave the rect vertically.
            lineElements.add(
                    LineElement(srcPoint = Point(rect.left, rect.left * params.first + params.second),
                        destPoint = Point(rect.right, rect.right * params.first + params.second))
            )
        }

        return lineElements
    }

    override fun adjustOpPointBoundWhenFocused() {
        if (opPoints.size != 2) {
            return
        }
        val viewRect = coordinate?.rect ?: return
        // Points that both already lie inside the view rect are left untouched.
        if (MathTool.rectContainsPoint(opPoints[0].point, viewRect.left, viewRect.top,
                viewRect.right, viewRect.bottom) && MathTool.rectContainsPoint(opPoints[1].point, viewRect.left, viewRect.top,
                        viewRect.right, viewRect.bottom)) {
            return
        }
        if (opPoints.size != 2) {
            return
        }
        // Otherwise both points move onto the chord where the line crosses the rect, at one
        // quarter and three quarters of its length. For example, crossings (0,0) and (400,200)
        // give (100,50) and (300,150). A null result leaves the points unchanged.
        val crossPoints = MathTool.lineRectCrossPoints(opPoints[0].point, opPoints[1].point, viewRect)
        crossPoints?.let {
            val point1 = it.first
            val point2 = it.second
            opPoints[0].point.x = point1.x + (point2.x - point1.x) / 4
            opPoints[0].point.y = point1.y + (point2.y - point1.y) / 4
            opPoints[1].point.x = point1.x + (point2.x - point1.x) * 3 / 4
            opPoints[1].point.y = point1.y + (point2.y - point1.y) * 3 / 4

            updateConfigPointAfterAdjustOpPointBound(opPoints[0], coordinate!!)
            updateConfigPointAfterAdjustOpPointBound(opPoints[1], coordinate!!)
        }
    }
}
