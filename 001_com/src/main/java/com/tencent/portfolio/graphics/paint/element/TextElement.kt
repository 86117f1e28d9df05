/*
 * Draws a text label centred on an OP point and hit-tests touches against a padded background box
 * around it. updateRect measures the text with textPaint, centres textRectf on the point, then
 * grows it by fixed margins into textBgRectf. drawMe calls updateRect on every draw, so the label
 * follows the point as it moves. The colour, size and content setters change only paint state or
 * the string, so the hit-test box reflects them only after the next draw or an explicit updateRect
 * call. Until that first update, textBgRectf is an empty rectangle at the origin.
 */
package com.tencent.portfolio.graphics.paint.element

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.tools.MathTool
import com.tencent.portfolio.graphics.utils.CommonHelper

/**
 * description：文本图形元素，文本的位置跟随OP点
 */
class TextElement(var opPoint: OpPoint, var textContent: String = "请点击添加标注") : AbstractShapeElement(arrayOf(opPoint.point)) {

    // 文本的字号
    private var textSizeEnum: TextStyle.TextSizeEnum = ShapeConfig.textSizeEnum
    // 文本背景高亮的画笔
    private val textBgHighlightPaint: Paint
    // 文本画笔
    private var textPaint: Paint
    // 文本框
    private val textRectf = RectF()
    // 文本背景框，比文本框要大
    val textBgRectf = RectF()

    /**
     * This block runs after the base element is built, so colorEnum is ready for both paints. The
     * background uses that colour at 10% alpha.
     */
    init {
        textBgHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textBgHighlightPaint.apply {
            style = Paint.Style.FILL
            color = ShapeConfig.getColorWithAlpha(LineStyle.getColorValueFromEnum(colorEnum),0.1f)
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.apply {
            style = Paint.Style.FILL
            textSize = TextStyle.getTextSizePx(textSizeEnum)
            color = LineStyle.getColorValueFromEnum(colorEnum)
        }
    }

    // 返回左右的间距大小
    companion object {
        // 进行选中态显示时的背景的半径
        private val BG_HIGHLIGHT_RADIUS = JarEnv.dp2px(4f)
        // 选中状态下左右边框的间距
        val HORIZONTAL_BORDER_MARGIN : Float = JarEnv.dp2px(8f)
        // 选中状态下上下边框的间距
        private val VERTICAL_BORDER_MARGIN = JarEnv.dp2px(4f)
    }


    // 重新测量、确定文字的布局矩形，并且计算文本背景高亮的范围
    // 这个函数需要能被独立调用，因为文本的坐标跟随OP点，但是OP点可能会被移动
    fun updateRect() {
        updateTextRect()
        updateTextBgRect()
    }

    // 确定文字的矩形范围，以OP点为中心，宽高为文本的宽高
    private fun updateTextRect() {
        // The height spans ascent to descent at the current font size, so it does not depend on
        // which characters the text holds.
        val textHeight = textPaint.descent() - textPaint.ascent()
        val textWidth = textPaint.measureText(textContent)
        textRectf.set(
            opPoint.point.x - textWidth / 2,
            opPoint.point.y - textHeight / 2,
            opPoint.point.x + textWidth / 2,
            opPoint.point.y + textHeight / 2
        )
    }

    // 确定选中状态所高亮区域的矩形，就是textRect往左右拉长一定的距离，往上下拉长一定的距离而已
    private fun updateTextBgRect() {
        // For example, text 60 px wide and 20 px tall at point (200, 100) gives textRectf (170,
        // 90, 230, 110). With margins of 16 and 8 px, the background becomes (154, 82, 246, 118).
        val left = textRectf.left - HORIZONTAL_BORDER_MARGIN
        val right = textRectf.right + HORIZONTAL_BORDER_MARGIN
        val top = textRectf.top - VERTICAL_BORDER_MARGIN
        val bottom = textRectf.bottom + VERTICAL_BORDER_MARGIN
        textBgRectf.set(left, top, right, bottom)
    }

    override fun updateColor(colorEnum: LineStyle.LineColorEnum) {
        super.updateColor(colorEnum)
        textPaint.color = LineStyle.getColorValueFromEnum(colorEnum)
        // 背景阴影的色值大概为10%的透明度
        textBgHighlightPaint.color = ShapeConfig.getColorWithAlpha(LineStyle.getColorValueFromEnum(colorEnum), 0.1f)
    }

    override fun updateTextSize(textSizeEnum: TextStyle.TextSizeEnum) {
        // Only the paint size changes here; the rectangles are remeasured on the next updateRect.
        this.textSizeEnum = textSizeEnum
        textPaint.textSize = TextStyle.getTextSizePx(textSizeEnum)
    }

    override fun updateTextContent(textContent: String) {
        this.textContent = textContent
    }

    // tab选中的时候，判断坐标点是否落在点击区域内
    override fun containPointForSelect(x: Float, y: Float): Boolean {
        // This uses the padded background box, so touches within the margins around the text also
        // select it.
        return MathTool.rectContainsPoint(Point(x, y), textBgRectf.left, textBgRectf.top, textBgRectf.right, textBgRectf.bottom)
    }

    // d-d时，判断坐标点是否落在拖动区域内
    override fun containPointForDrag(x: Float, y: Float): Boolean {
        return containPointForSelect(x, y)
    }

    // 绘制文本的方法，需要绘制的关键就是文字本身和选中高亮背景两部分
    override fun drawMe(canvas: Canvas) {
        // 更新文本位置
        updateRect()
        // 如果被选中，需要先绘制选中底部时的阴影，然后再对文本进行绘制
        if (highlighted) {
            canvas.drawRoundRect(textBgRectf, BG_HIGHLIGHT_RADIUS, BG_HIGHLIGHT_RADIUS, textBgHighlightPaint)
        }
        // 绘制文本
        CommonHelper.drawTextCenter(
            canvas,
            textPaint,
            TextStyle.getTextSizePx(textSizeEnum),
            TextStyle.getTextSizePx(textSizeEnum),
            textContent,
            textRectf,
            LineStyle.getColorValueFromEnum(colorEnum)
        )
    }

    override fun toString(): String {
        return "TextElement, ${super.toString()}"
    }
}
