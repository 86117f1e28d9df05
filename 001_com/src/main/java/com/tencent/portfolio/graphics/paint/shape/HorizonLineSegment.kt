/*
 * Line segment that keeps LineSegment's two-point drawing but does not allow its operation points
 * to be dragged vertically.
 */
package com.tencent.portfolio.graphics.paint.shape

import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle

internal class HorizonLineSegment(
    srcOpPoint: OpPoint,
    destOpPoint: OpPoint,
    coordinate: GraphCoordinate?,
    colorEnum: LineStyle.LineColorEnum,
    widthEnum: LineStyle.LineWidthEnum
) : LineSegment(srcOpPoint, destOpPoint, coordinate, colorEnum, widthEnum) {

    init {
        // Runs after the superclass constructor, so this value replaces any shape type set there.
        this.shapeType = 1
    }

    override fun opPointVerticalDragAllowed() = false
}
