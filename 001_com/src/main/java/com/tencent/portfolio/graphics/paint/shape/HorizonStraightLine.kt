/*
 * Draws one horizontal line through a single operation point, spanning the full width of the given
 * rect. Only the point's y sets the line. Its x is pinned to the horizontal center of the
 * coordinate area, and sideways dragging is turned off for both the point and the whole shape.
 */
package com.tencent.portfolio.graphics.paint.shape

import android.graphics.RectF
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.LineElement

internal class HorizonStraightLine(opPoint: OpPoint, coordinate: GraphCoordinate?, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum) :
    Shape(5, arrayOf(opPoint), coordinate, colorEnum, widthEnum) {
    override fun createGraphElements(opPoints: List<OpPoint>, rect: RectF): List<AbstractShapeElement> {
        val elements = mutableListOf<AbstractShapeElement>()

        // Any point count other than one yields an empty list, so nothing is drawn.
        if (opPoints.size != 1) {
            return elements
        }

        elements.add(LineElement(
            Point(rect.left, opPoints[0].point.y),
            Point(rect.right, opPoints[0].point.y)))

        return elements
    }

    override fun shapeHorizontalDragAllowed() = false

    override fun calculateOpPointPosition() {
        super.calculateOpPointPosition()
        if (opPoints.size != 1) {
            return
        }

        coordinate?.rect?.let {
            // Centers x after the inherited position calculation. For example, left 0 and right
            // 400 give x = 200. This step is skipped when coordinate or its rect is null.
            opPoints[0].point.x = (it.left + it.right) / 2
        }
    }

    override fun opPointHorizontalDragAllowed() = false
}
