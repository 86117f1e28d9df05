/*
 * Base for the drawable pieces of a shape. It holds the element's points and keeps two stroke
 * paints, a normal one and a wide, faint highlight one, in step with the chosen line color and
 * width. Subclasses draw through IPainter and answer hit tests for selecting and dragging.
 * updateLineStyle applies color and then width, and updateColor derives the highlight color from
 * the new normal color.
 */
package com.tencent.portfolio.graphics.paint.element

import android.graphics.Paint
import android.graphics.Path

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.IPainter
import com.tencent.portfolio.graphics.paint.shape.Shape

abstract class AbstractShapeElement(val points: Array<Point>) : IPainter {

    protected val paint: Paint
    protected val highlightPaint: Paint

    val path: Path

    // 是否选中
    var highlighted: Boolean = false

    // 字体大小
    open fun updateTextSize(textSizeEnum: TextStyle.TextSizeEnum) = Unit

    // 内容
    open fun updateTextContent(textContent: String) = Unit

    // 从属的Shape
    lateinit var parentShape: Shape

    // 线条颜色
    val color : LineStyle.LineColorEnum
        get() = colorEnum

    /**
     * Starts from ShapeConfig's current color. It is declared above init, so its initializer runs
     * before init reads color.
     */
    protected var colorEnum : LineStyle.LineColorEnum = ShapeConfig.colorEnum

    // 线条宽度
    val width: LineStyle.LineWidthEnum
        get() = widthEnum

    protected var widthEnum: LineStyle.LineWidthEnum = ShapeConfig.widthEnum

    // 选中的线条宽度
    val highlightedLineWidth = ShapeConfig.HIGHLIGHTED_LINE_WIDTH

    abstract fun containPointForSelect(x: Float, y: Float): Boolean
    abstract fun containPointForDrag(x: Float, y: Float): Boolean

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        // Reads width, which returns widthEnum; this works because widthEnum's initializer above
        // runs before this init block.
        paint.strokeWidth = LineStyle.getWidthPxFromEnum(width)
        paint.color = LineStyle.getColorValueFromEnum(color)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        //
        highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        highlightPaint.style = Paint.Style.STROKE
        // The highlight stroke width stays at HIGHLIGHTED_LINE_WIDTH; updateLineWidth changes only
        // the normal paint.
        highlightPaint.strokeWidth = ShapeConfig.HIGHLIGHTED_LINE_WIDTH
        // The highlight paint uses the line color scaled by an alpha factor of 0.1, so it draws as
        // a faint halo under the line.
        highlightPaint.color = ShapeConfig.getColorWithAlpha(LineStyle.getColorValueFromEnum(color), 0.1f)
        highlightPaint.strokeCap = Paint.Cap.ROUND
        highlightPaint.strokeJoin = Paint.Join.ROUND
        //
        path = Path()
    }

    // 更新颜色
    open fun updateColor(colorEnum: LineStyle.LineColorEnum) {
        this.colorEnum = colorEnum
        paint.color = LineStyle.getColorValueFromEnum(colorEnum)
        // Derived from the paint.color just set, so the halo follows the new line color.
        highlightPaint.color = ShapeConfig.getColorWithAlpha(paint.color, 0.1f)
    }

    // 更新大小
    fun updateLineWidth(widthEnum: LineStyle.LineWidthEnum) {
        this.widthEnum = widthEnum
        paint.strokeWidth = LineStyle.getWidthPxFromEnum(widthEnum)
    }

    // 更新style
    open fun updateLineStyle(newLineStyle: LineStyle) {
        updateColor(newLineStyle.color)
        updateLineWidth(newLineStyle.width)
    }

    /**
     * Joins the points with ", " after the prefix; for example, two points give "点列表：p0, p1".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        val len = points.size
        sb.append("点列表：")
        for (i in 0 until len) {
            if (i != 0) {
                sb.append(", ")
            }
            sb.append(points[i])
        }
        return sb.toString()
    }

}
