/*
 * Draws a straight segment directly between its source and destination operation points and
 * ignores the bounding rect. Subclasses such as HorizonLineSegment reuse this drawing.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.LineElement

/**
 * 线段
 */
internal open class LineSegment(
    srcOpPoint: OpPoint,
    destOpPoint: OpPoint,
    coordinate: GraphCoordinate?,
    colorEnum: LineStyle.LineColorEnum,
    widthEnum: LineStyle.LineWidthEnum
) : Shape(2, arrayOf(srcOpPoint, destOpPoint), coordinate, colorEnum, widthEnum) {

    override fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): List<AbstractShapeElement> {
        val elements = mutableListOf<AbstractShapeElement>()

        // Returns an empty list unless exactly two points are given.
        if (opPoints.size != 2) {
            return elements
        }

        // The segment ends exactly at the two points and is not clipped to rect.
        elements.add(LineElement(opPoints[0].point, opPoints[1].point))

        return elements
    }
}
