package com.tencent.portfolio.graphics.paint

/**
 * A pixel position on the paint board. Shapes and their elements share these objects and move
 * them in place, so x and y stay writable.
 */
class Point(var x: Float, var y: Float) {

    fun set(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    override fun toString(): String {
        return "($x, $y)"
    }
}
