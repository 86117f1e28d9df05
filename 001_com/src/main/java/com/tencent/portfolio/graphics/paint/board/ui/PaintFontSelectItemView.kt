/*
 * Draws one font-size option: a text label chosen from the TextStyle size, with a rounded outline
 * added only when checked. initAttr sets the checked flag and the size from XML, and select flips
 * the flag and triggers a redraw.
 */
package com.tencent.portfolio.graphics.paint.board.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class PaintFontSelectItemView : View {

    /**
     * Setting this directly does not redraw; select also calls invalidate.
     */
    var checked = false

    var textStyle: TextStyle = TextStyle(TextStyle.TextSizeEnum.TEXT_SIZE_2)

    private val borderWidth = JarEnv.dp2px(1.0f)
    private val borderCornerRadius = JarEnv.dp2px(4.0f)
    private val paddingWidth = JarEnv.dp2px(3.0f)
    private val bottomPaddingExtra = JarEnv.dp2px(1.5f)

    val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = SkinResourcesUtils.getColor(R.color.stock_detail_paint_opbar_item_color)
        strokeWidth = borderWidth
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * The label size stays 14sp for every option. FILL_AND_STROKE with a 2px stroke thickens the
     * glyphs.
     */
    val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = SkinResourcesUtils.getColor(R.color.stock_detail_paint_opbar_item_color)
        textSize = JarEnv.sp2px(14f).toFloat()
        strokeWidth = 2f
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaintFontSelectItemView)
        checked = typedArray.getBoolean(R.styleable.PaintFontSelectItemView_checked, false)
        // font_id falls back to 1 when absent; TextStyle.getTextSizeEnum turns it into a size.
        val id = typedArray.getInt(R.styleable.PaintFontSelectItemView_font_id, 1)
        textStyle.textSize = TextStyle.getTextSizeEnum(id)
        typedArray.recycle()
    }

    fun select(check: Boolean) {
        checked = check
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A when on the enum used as an expression must be exhaustive, so any new TextSizeEnum
        // value needs a label here. The labels read large, medium and small.
        val string = when(textStyle.textSize) {
            TextStyle.TextSizeEnum.TEXT_SIZE_1 -> "大"
            TextStyle.TextSizeEnum.TEXT_SIZE_2 -> "中"
            TextStyle.TextSizeEnum.TEXT_SIZE_3 -> "小"
        }

        if (checked) {
            canvas?.apply {
                drawRoundRect(
                    borderWidth / 2,
                    borderWidth / 2,
                    width.toFloat() - borderWidth / 2,
                    height.toFloat() - borderWidth / 2,
                    borderCornerRadius,
                    borderCornerRadius,
                    borderPaint
                )
            }
            // The baseline sits above the bottom by border, padding and an extra gap: at 2x
            // density that is 2+6+3=11px, with the text starting 8px from the left. The unchecked
            // branch uses the same position, so the label does not move when selected.
            canvas?.drawText(string, borderWidth + paddingWidth, height.toFloat() - borderWidth - paddingWidth - bottomPaddingExtra, textPaint)
        } else {
            canvas?.drawText(string, borderWidth + paddingWidth, height.toFloat() - borderWidth - paddingWidth - bottomPaddingExtra, textPaint)
        }
    }

}
