/*
 * Control point that pairs a config entry with a position and knows its owning shape. Points sort
 * in ascending order of order.
 */
package com.tencent.portfolio.graphics.paint.shape

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.OpConfigPoint
import kotlin.properties.Delegates

class OpPoint(var configPoint: OpConfigPoint, var point: Point) : Comparable<OpPoint> {

    var order = 0

    /**
     * Reading this before it is assigned throws IllegalStateException.
     */
    var parentShape: Shape by Delegates.notNull()

    override fun toString(): String {
        return "$configPoint, point:(${point.x}, ${point.y})"
    }

    override fun compareTo(other: OpPoint) = this.order - other.order
}
