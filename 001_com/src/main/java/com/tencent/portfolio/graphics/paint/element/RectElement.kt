/*
 * Holds an axis-aligned rectangle as four edge coordinates, draws it with rounded corners plus a
 * highlight fill, and hit-tests touches against its outline only. The constructor hands the four
 * corners to the base element in the order left-top, left-bottom, right-bottom, right-top. update
 * rewrites only the edge fields that drawing and hit testing read.
 */
package com.tencent.portfolio.graphics.paint.element

import android.graphics.Canvas
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.tools.MathTool

/**
 * rect形状图形元素
 */
class RectElement : AbstractShapeElement {

    var left: Float
    var top: Float
    var right: Float
    var bottom: Float

    constructor(left: Float, top: Float, right: Float, bottom: Float) : super(
        arrayOf< Point>(Point(left, top),
            Point(left, bottom),
            Point(right, bottom),
            Point(right, top)
        )
    ) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    fun update(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    /**
     * These scratch points are reused on every hit test, so no Point objects are created per
     * touch.
     */
    private val targetP: Point = Point(0f, 0f)
    private val ltP: Point = Point(0f, 0f)
    private val lbP: Point = Point(0f, 0f)
    private val rtP: Point = Point(0f, 0f)
    private var rbP: Point = Point(0f, 0f)

     // tab选中的时候，判断坐标点是否落在点击区域内
    override fun containPointForSelect(x: Float, y: Float): Boolean {
        // 判断x, y是否落在区域内
        targetP.set(x, y)
        ltP.set(left, top)
        lbP.set(left, bottom)
        rtP.set(right, top)
        rbP.set(right, bottom)
        // 判断是否在四条边上
        return MathTool.lineContainsPoint(targetP, ltP, lbP,highlightedLineWidth) ||
                MathTool.lineContainsPoint(targetP, ltP, rtP,highlightedLineWidth) ||
                MathTool.lineContainsPoint(targetP, lbP, rbP,highlightedLineWidth) ||
                MathTool.lineContainsPoint(targetP, rtP, rbP,highlightedLineWidth)

    }

    // d-d时，判断坐标点是否落在拖动区域内
    override fun containPointForDrag(x: Float, y: Float): Boolean {
        return containPointForSelect(x,y)
    }

    // 画图形
    override fun drawMe (canvas: Canvas) {
        // 1、绘制选中区域高亮
        if (highlighted) {
            // The path effect is cleared on each draw, so neither the highlight nor the outline
            // carries an effect left on the paints.
            highlightPaint.pathEffect = null
            canvas.drawRect(left, top, right, bottom, highlightPaint)
        }
        // 2、绘制圆角矩形
        paint.pathEffect = null
        canvas.drawRoundRect(left, top, right, bottom, CORNER_RADIUS, CORNER_RADIUS, paint)
    }

    override fun toString(): String {
        return "RectElem($left， $top, $right, $bottom), ${super.toString()}"
    }

    companion object {
        // 圆角的半径
        private val CORNER_RADIUS = JarEnv.dp2px(4.0f)
    }
}
