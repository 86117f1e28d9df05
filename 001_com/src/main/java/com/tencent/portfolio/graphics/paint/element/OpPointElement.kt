/*
 * Draws and hit-tests one operation point on a parent shape, and the OpPoint's single point is the
 * element's only point. When highlighted, it paints a faint outer disc under a solid inner disc.
 * Otherwise it paints a small disc only when drawPointWhenNormal is set. It paints nothing while
 * the parent shape is hidden. Colours come from colorEnum through updateColor, which runs at
 * construction and again after each line style change.
 */
package com.tencent.portfolio.graphics.paint.element

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import kotlin.math.sqrt
import kotlin.properties.Delegates

open class OpPointElement(var opPoint: OpPoint, var drawPointWhenNormal : Boolean = false) : AbstractShapeElement(
    arrayOf(
        opPoint.point
    )
) {
    // 常规态的半径
    private val normalRadius: Float = ShapeConfig.NORMAL_OP_RADIUS
    // 选中态的内半径
    protected val innerRadius: Float = ShapeConfig.HIGHLIGHTED_OP_INNER_RADIUS
    // 选中态的外半径
    protected val outerRadius: Float = ShapeConfig.HIGHLIGHTED_OP_OUTER_RADIUS
    // 内部颜色
    protected var innerColor by Delegates.notNull<Int>()
    // 外部颜色
    protected var outerColor by Delegates.notNull<Int>()

    /**
     * This block runs after the radius fields are set, so the widths can use them. Calling
     * updateColor here assigns the notNull colour fields before anything reads them, because
     * reading them while unset would throw.
     */
    init {
        // 画笔的默认值设置为选中态
        paint.style = Paint.Style.FILL
        paint.strokeWidth = innerRadius / 2
        highlightPaint.style = Paint.Style.FILL
        highlightPaint.strokeWidth = (outerRadius - innerRadius) / 2
        parentShape = opPoint.parentShape
        updateColor()
    }

    fun updateColor() {
        // 更新内部颜色和外部颜色
        innerColor = LineStyle.getColorValueFromEnum(colorEnum)
        // The outer halo is the inner colour at 10% alpha.
        outerColor = ShapeConfig.getColorWithAlpha(innerColor, 0.1f)
        // 更新画笔颜色
        paint.color = innerColor
        highlightPaint.color = outerColor
    }

    override fun updateLineStyle(newLineStyle: LineStyle) {
        super.updateLineStyle(newLineStyle)
        // 重新更新OP点的颜色
        updateColor()
    }

    // tab选中的时候，判断坐标点是否落在点击区域内
    override fun containPointForSelect(x: Float, y: Float): Boolean {
        val dx = x - opPoint.point.x
        val dy = y - opPoint.point.y
        // This is plain Euclidean distance. For example, a touch 3 px right of and 4 px below the
        // point gives 5, which selects only if outerRadius is above 5, because the test is strict.
        val distance = sqrt(dx * dx + dy * dy)
        return distance < outerRadius
    }

    // d-d时，判断坐标点是否落在拖动区域内
    override fun containPointForDrag(x: Float, y: Float): Boolean {
        return containPointForSelect(x, y)
    }

    // 画图形
    override fun drawMe(canvas: Canvas) {
        // 如果所属的形状不可见，OP点也不需要绘制
        if (!opPoint.parentShape.visible) {
            return
        }
        // 1、选中状态，绘制大点，分内外两个半径
        if (highlighted) {
            // 绘制外半径
            canvas.drawCircle(opPoint.point.x, opPoint.point.y, outerRadius, highlightPaint)
            // 绘制内半径
            canvas.drawCircle(opPoint.point.x, opPoint.point.y, innerRadius, paint)
        }
        // 2、普通状态，绘制小点
        if (!highlighted && drawPointWhenNormal) {
            // 绘制可被点击的普通点
            canvas.drawCircle(opPoint.point.x, opPoint.point.y, normalRadius, paint)
        }
    }

    override fun toString(): String {
        return "OpElem, ${super.toString()}, 响应半径:$outerRadius"
    }
}
