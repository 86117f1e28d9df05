/*
 * Draws three parallel lines across the rect from four control points. The first two points fix
 * the slope and the first line, and the third point fixes a second, parallel line. The third line
 * sits midway between the first two. The fourth point is not read here. When the slope helper
 * returns null, all three lines are vertical instead.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.LineElement
import com.tencent.portfolio.graphics.paint.tools.MathTool

class TripleParallelLine(opPoints: Array<OpPoint>, coordinate: GraphCoordinate?, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum)
    : BaseParallelLine(7, opPoints, coordinate, colorEnum, widthEnum){
    override fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): MutableList<AbstractShapeElement> {
        val lineElements = arrayListOf<AbstractShapeElement>()
        // Exactly four points are required; any other count returns an empty list.
        if (opPoints.size != 4) {
            return lineElements
        }
        val params = MathTool.slopLineParams(opPoints[0].point, opPoints[1].point)
        if(params != null){
            // Each line is evaluated at rect.left and rect.right, so it spans the rect's full
            // width.
            lineElements.add(
                LineElement(srcPoint = Point(rect.left, rect.left * params.first + params.second),
                    destPoint = Point(rect.right, rect.right * params.first + params.second))
            )
            //第二个参数的值由第3点确定
            val secondParam = opPoints[2].point.y - params.first * opPoints[2].point.x
            lineElements.add(
                LineElement(srcPoint = Point(rect.left, rect.left * params.first + secondParam),
                    destPoint = Point(rect.right, rect.right * params.first + secondParam))
            )
            //第三条线的参数由第一条线和第二条线确定，即在二者中间
            val thirdParam = params.second + (secondParam - params.second) / 2
            // Take slope 0.5, intercept 10 and a third point at (100, 90). The second intercept is
            // 90 - 0.5 * 100 = 40, and the middle one is 10 + (40 - 10) / 2 = 25. The middle line
            // is added last.
            lineElements.add(
                LineElement(srcPoint = Point(rect.left, rect.left * params.first + thirdParam),
                    destPoint = Point(rect.right, rect.right * params.first + thirdParam))
            )

        }else{
            // In the vertical case, the horizontal gap takes the place of the intercepts. Points
            // at x 100 and 160 give lines at 100 and 160, with the middle one at 130.
            val xVaLen = opPoints[2].point.x- opPoints[0].point.x
            val element1 = LineElement(srcPoint = Point(opPoints[0].point.x, rect.top), destPoint = Point(opPoints[0].point.x, rect.bottom))
            val element2 = LineElement(srcPoint = Point(opPoints[2].point.x, rect.top), destPoint = Point(opPoints[2].point.x, rect.bottom))
            val element3 = LineElement(srcPoint = Point(opPoints[0].point.x + xVaLen / 2, rect.top), destPoint = Point(opPoints[0].point.x + xVaLen / 2, rect.bottom))
            // The order matches the sloped branch: the first point's line, then the third point's
            // line, then the middle line.
            lineElements.add(element1)
            lineElements.add(element2)
            lineElements.add(element3)
        }

        return lineElements
    }

}
