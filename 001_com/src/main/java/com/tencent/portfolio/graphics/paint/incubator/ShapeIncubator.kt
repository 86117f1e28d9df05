/*
 * Defines the shape incubator, with two creation routes that subclasses fill in. One route builds
 * a shape from ready-made points; the other first derives points from a coordinate and then builds
 * the shape. The companion factory turns an integer type code into a fresh incubator.
 */
package com.tencent.portfolio.graphics.paint.incubator

import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape

/**
 * description.图形孵化器，主要的功能是接受图形的创建参数，创建图形
 *
 */
abstract class ShapeIncubator {
    /**
     * Gives +1 only when a draw from 0..10 lands on 6 through 10, which is 5 of the 11 values.
     * Otherwise it gives -1, so a negative sign is slightly more likely.
     */
    protected fun generateOffsetSign(): Int {
        return if ((0..10).random() > 5) 1 else -1
    }

    /**
     * 孵化创建OpPoint
     */
    protected abstract fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint>

    /**
     * 孵化器创建图形，通过给定OpPoint的参数，直接创建
     */
    abstract fun createShape(
        opPoints: Array<OpPoint>,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum? = null,
        textContent: String? = null,
    ): Shape?

    /**
     * 孵化器创建图形，通过给定的参数，先创建OpPoint，再创建图形
     */
    abstract fun createShape(
        coordinate: GraphCoordinate,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum? = null,
        textContent: String? = null,
    ): Shape?

    companion object {
        // Codes 1 through 10 each create a new incubator on every call, and any other code gives
        // null.
        @JvmStatic
        fun getShapeIncubator(type: Int): ShapeIncubator? {
            return when (type) {
                1 -> HorizontalLineSegmentIncubator()
                // Code 2 is the line-segment incubator, which places its points from the
                // coordinate's rect.
                2 -> LineSegmentIncubator()
                3 -> RayLineIncubator()
                4 -> StraightLineIncubator()
                5 -> HorizontalStraightLineIncubator()
                6 -> DoubleParallelLineIncubator()
                7 -> TripleParallelLineIncubator()
                8 -> RectangleIncubator()
                9 -> GoldenRatioLineIncubator()
                10 -> TextMarkupIncubator()
                else -> null
            }
        }
    }
}
