/*
 * Draws one line-width option: a horizontal line at the vertical centre, stroked at the pixel
 * width of lineStyle, with a rounded outline only when checked. initAttr reads the checked flag
 * and width id from XML and copies the resulting pixel width into linePaint. select flips the flag
 * and invalidates.
 */
package com.tencent.portfolio.graphics.paint.board.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class PaintWidthSelectItemView : View {

    var checked = false
    /**
     * The colour in linePaint comes from the skin resource, not from this style's colour.
     */
    var lineStyle = LineStyle(LineStyle.LineWidthEnum.LINE_WIDTH_2, LineStyle.LineColorEnum.LINE_COLOR_1)

    private val borderWidth = JarEnv.dp2px(1.0f)
    private val borderCornerRadius = JarEnv.dp2px(4.0f)
    /**
     * Whole-pixel Byte, added to float coordinates in onDraw.
     */
    private val marginBorder = JarEnv.dp2px(2.0f).toInt().toByte()

    val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = SkinResourcesUtils.getColor(R.color.stock_detail_paint_opbar_item_color)
        strokeWidth = borderWidth
        strokeCap = Paint.Cap.ROUND
    }

    val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = SkinResourcesUtils.getColor(R.color.stock_detail_paint_opbar_item_color)
        strokeWidth = lineStyle.widthPx
        strokeCap = Paint.Cap.ROUND
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaintWidthSelectItemView)
        checked = typedArray.getBoolean(R.styleable.PaintWidthSelectItemView_checked, false)
        val id = typedArray.getInt(R.styleable.PaintWidthSelectItemView_width_id, 1)
        lineStyle.width = LineStyle.toLineWidthEnum(id)
        // linePaint was built with the default width, so its strokeWidth must be set again after
        // lineStyle.width changes.
        linePaint.strokeWidth = lineStyle.widthPx
        typedArray.recycle()
    }

    fun select(check: Boolean) {
        checked = check
        invalidate()
    }

    /**
     * Round caps reach half the stroke width past each endpoint, so endpoints are inset by
     * strokeWidth/2 to keep the caps inside. On a 60px view with a 4px line, the unchecked line
     * runs 2..58 and its caps fill 0..60. When checked, with a 2px border and 4px margin, it runs
     * 8..52.
     */
    override fun onDraw(canvas: Canvas) {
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
            canvas?.drawLine(
                borderWidth + marginBorder + linePaint.strokeWidth / 2,
                height / 2.0f,
                width - borderWidth - marginBorder - linePaint.strokeWidth / 2,
                height / 2.0f,
                linePaint
            )
        } else {
            canvas?.drawLine(
                linePaint.strokeWidth / 2,
                height / 2.0f,
                width - linePaint.strokeWidth / 2,
                height / 2.0f,
                linePaint
            )
        }
    }

}
