/*
 * Draws one swatch in a pen-colour picker: an outlined rounded rectangle with a smaller filled
 * rounded rectangle of the chosen colour inside it. initAttr sets the starting checked state and
 * colour from XML. After that, setColor changes the fill and select changes the outline colour,
 * and each calls invalidate so onDraw repaints. onDraw uses the checked flag to pick a thicker or
 * thinner outline, then insets the fill by that width plus a fixed margin.
 */
package com.tencent.portfolio.graphics.paint.board.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

/**
 * 画笔颜色选择item
 */
class PaintColorSelectItemView : View {

    /**
     * Copy of the fill colour that setColor keeps equal to rectPaint.color; assigning it directly
     * does not change the paint.
     */
    var colorVal: Int = 0

    private val normalBorderWidth = JarEnv.dp2px(0.5f)
    private val checkedBorderWidth = JarEnv.dp2px(1f)
    private val borderCornerRadius = JarEnv.dp2px(4.0f)

    private val innerCornerRadius = JarEnv.dp2px(2.0f)
    /**
     * Gap between outline and fill, cut to whole pixels and held as a Byte; onDraw adds it to
     * float coordinates.
     */
    private val marginBorder = JarEnv.dp2px(2.0f).toInt().toByte()

    val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = SkinResourcesUtils.getColor(R.color.stock_detail_paint_color_selector_border_color_unchecked)
        strokeWidth = checkedBorderWidth
        strokeCap = Paint.Cap.ROUND
    }

    val rectPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_color_orangle)
        strokeWidth = 1f
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Overwritten in initAttr by the checked XML attribute, which falls back to false when absent.
     */
    private var checked = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttr(context, attrs)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaintColorSelectItemView)
        checked = typedArray.getBoolean(R.styleable.PaintColorSelectItemView_checked, false)
        borderPaint.color =
            if (checked) SkinResourcesUtils.getColor(R.color.stock_detail_paint_color_selector_border_color_checked)
            else SkinResourcesUtils.getColor(R.color.stock_detail_paint_color_selector_border_color_unchecked)
        // Fill colour from XML, falling back to the same skin colour rectPaint starts with.
        var tempColor: Int =
            typedArray.getColor(R.styleable.PaintColorSelectItemView_color, SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_color_orangle))
        setColor(tempColor)
        typedArray.recycle()
    }

    fun setColor(colorVal: Int) {
        this.colorVal = colorVal
        rectPaint.color = colorVal
        invalidate()
    }

    fun select(select: Boolean) {
        checked = select
        borderPaint.color =
            if (checked) SkinResourcesUtils.getColor(R.color.stock_detail_paint_color_selector_border_color_checked)
            else SkinResourcesUtils.getColor(R.color.stock_detail_paint_color_selector_border_color_unchecked)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view. With a 2px checked stroke on a 40px view, the path runs 1..39 and the stroke
        // covers 0..40; a 4px margin then places the fill at 6..34.
        val currentBorderWidth = if (checked) checkedBorderWidth else normalBorderWidth
        borderPaint.strokeWidth = currentBorderWidth
        canvas?.apply {
            drawRoundRect(
                currentBorderWidth / 2,
                currentBorderWidth / 2,
                width.toFloat() - currentBorderWidth / 2,
                height.toFloat() - currentBorderWidth / 2,
                borderCornerRadius,
                borderCornerRadius,
                borderPaint
            )
        }
        canvas?.apply {
            drawRoundRect(
                marginBorder + currentBorderWidth,
                marginBorder + currentBorderWidth,
                width.toFloat() - currentBorderWidth - marginBorder,
                height.toFloat() - currentBorderWidth - marginBorder,
                innerCornerRadius,
                innerCornerRadius,
                rectPaint
            )
        }
    }
}
