/*
 * Draws a straight segment between two points, optionally dashed, with a faint wide underlay while
 * it is selected. When the segment is horizontal and desp is non-empty, a label box is drawn at
 * its left end and the line starts after the box. Both selecting and dragging hit-test by distance
 * from the line within the highlighted line width. Color changes also recolor the label text.
 */
package com.tencent.portfolio.graphics.paint.element

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.paint.tools.MathTool
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper

class LineElement(val srcPoint: Point,
                  val destPoint: Point,
                  var dash: Boolean = false,
                  var desp: String? = null,
                  var enableHighLight: Boolean = true) : AbstractShapeElement(arrayOf(srcPoint, destPoint)) {

    private val highlightedPath = Path()

    private var textPaint: Paint

    private val textRectf = RectF()

    init {
        // Created after the superclass initializers have set colorEnum, so the label text starts
        // in the element's line color.
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            textSize = JarEnv.sp2px(10f).toFloat()
            color = LineStyle.getColorValueFromEnum(colorEnum)
        }
    }

    override fun containPointForSelect(x: Float, y: Float): Boolean {
        return MathTool.lineContainsPoint(Point(x, y), srcPoint, destPoint, highlightedLineWidth)
    }

    override fun containPointForDrag(x: Float, y: Float): Boolean {
        return containPointForSelect(x, y)
    }

    override fun updateColor(colorEnum: LineStyle.LineColorEnum) {
        super.updateColor(colorEnum)
        textPaint.color = LineStyle.getColorValueFromEnum(colorEnum)
    }

    /**
     * Sizes the label box from the text's measured width and font height plus padding. The box is
     * left-aligned at the smaller x and centered vertically on centerY; for example, 40px of text
     * with 4px side padding gives a 48px-wide box. It measures desp, which drawMe passes on only
     * when it is non-empty.
     */
    fun updateTextRect(centerY: Float) {
        val startX = Math.min(srcPoint.x, destPoint.x)
        val it = textPaint
        val fontMetrics = it.descent() - it.ascent()
        val textWidth = it.measureText(desp)
        val textHeight = fontMetrics + 2 * TOUCH_PRICE_RECT_PADDING_TOP
        textRectf.set(startX, centerY - textHeight * 0.5f, startX + textWidth + 2 * TOUCH_PRICE_RECT_PADDING_LEFT, centerY + textHeight * 0.5f)
    }

    companion object {
        // 触价线左边缘字体左边的空余距离
        private val TOUCH_PRICE_RECT_PADDING_LEFT = JarEnv.dp2px(4.0F)
        // 触价线左边缘字体上下的空余距离
        private val TOUCH_PRICE_RECT_PADDING_TOP = JarEnv.dp2px(2.5f)
        // 解盘描述字体大小
        private val DESP_TEXTSIZE = JarEnv.sp2px(10.0f)
    }

    override fun drawMe(canvas: Canvas) {
        var isDrawDesp = false
        // Treats the line as horizontal when the y difference is under 0.000001; only then is the
        // label drawn.
        if (!TextUtils.isEmpty(desp) && Math.abs(srcPoint.y - destPoint.y) < 0.000001f) {
            // 水平直线
            updateTextRect(srcPoint.y)
            isDrawDesp = true
        }

        if (highlighted && enableHighLight) {
            // 选中效果
            highlightedPath.reset()
            highlightedPath.moveTo(srcPoint.x, srcPoint.y)
            highlightedPath.lineTo(destPoint.x, destPoint.y)
            // Clears any path effect so the highlight stays solid even when the line itself is
            // dashed.
            highlightPaint.pathEffect = null
            canvas.drawPath(highlightedPath, highlightPaint)
        }

        if (isDrawDesp){
            GraphicHelper.drawTextInRect(canvas, textPaint, LineStyle.getColorValueFromEnum(color), LineStyle.getTextBgColorValueFromEnum(color), LineStyle.getColorValueFromEnum(color), textRectf,
                    DESP_TEXTSIZE,DESP_TEXTSIZE, desp)//水平直线
        }

        // Shortens the line by the label width plus the stroke width so the line does not run
        // through the box.
        val xOffset = if (isDrawDesp) textRectf.width() + paint.strokeWidth else 0f
        // 画图
        path.reset()
        // The offset moves the end with the smaller x, where the label sits. For example, src.x =
        // 100, dest.x = 300, a 50px label and a 2px stroke draw the line from 152 to 300.
        path.moveTo(srcPoint.x + if (srcPoint.x <= destPoint.x) xOffset else 0f, srcPoint.y)
        // When dest is the left end, its x is the one moved right by the offset.
        path.lineTo(destPoint.x + if (srcPoint.x <= destPoint.x) 0f else xOffset, destPoint.y)
        //
        paint.pathEffect = if (dash) ShapeConfig.DASH_LINE_EFFECT else null
        canvas.drawPath(path, paint)
    }

    override fun toString(): String {
        return "LineElem, " + super.toString()
    }
}
