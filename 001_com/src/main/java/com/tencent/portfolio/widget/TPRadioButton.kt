/*
 * A custom-drawn radio button with an outlined circle sized to the view's shorter side and a
 * filled dot drawn when checked. Sizes and colors start from skin and dp defaults, and XML
 * attributes may override them in init. These values are then copied into two paints. check()
 * updates the state and requests a redraw.
 */
package com.tencent.portfolio.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.example.func_widgetmodule.R
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

import kotlin.math.min

class TPRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //默认边框颜色--tp_color_icon2
    var borderWidth = 1f
    var borderColor = SkinResourcesUtils.a(R.color.tp_color_icon2)

    //底部实心圆半径，默认3dp
    var innerRadius = JarEnv.dp2px(3f)
    var innerColor = SkinResourcesUtils.a(R.color.tp_color_orange)
    var boundMargin = 0f

    //默认未选中
    private var checked = false

    val boundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        attrs?.also {
            // This runs before the paint setup below, so attribute values are what reach the
            // paints.
            initAttrs(attrs)
        }
        boundPaint.style = Paint.Style.STROKE

        // Paint values are copied here once. Assigning borderWidth, borderColor or innerColor
        // later does not change the paints.
        boundPaint.strokeWidth = borderWidth
        boundPaint.color = borderColor

        innerPaint.style = Paint.Style.FILL
        innerPaint.color = innerColor
    }

    private fun initAttrs(attrs: AttributeSet) {
        val ta =
            this.context.obtainStyledAttributes(attrs, R.styleable.TPRadioButton)
        borderWidth = ta.getDimension(R.styleable.TPRadioButton_borderStrokeWidth, 1f)
        borderColor = ta.getColor(
            R.styleable.TPRadioButton_borderStrokeColor, SkinResourcesUtils.a(
                R.color.tp_color_icon2
            )
        )
        innerRadius = ta.getDimension(R.styleable.TPRadioButton_innerRadius, JarEnv.dp2px(3f))
        innerColor = ta.getColor(
            R.styleable.TPRadioButton_innerColor, SkinResourcesUtils.a(
                R.color.tp_color_orange
            )
        )
        boundMargin = ta.getDimension(R.styleable.TPRadioButton_boundMargin, 0f)
        checked = ta.getBoolean(R.styleable.TPRadioButton_isSelected, false)
        ta.recycle()
    }

    fun check(checked: Boolean) {
        this.checked = checked
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 40×30 view with boundMargin 2, the outline is centred at (20, 15) with radius 30/2
        // − 2 − 1 = 12.
        val boundWidth = min(this.width, this.height)
        canvas.drawCircle(
            this.width / 2f, this.height / 2f, boundWidth / 2f - boundMargin - 1, boundPaint
        )
        if (checked) {
            // The dot uses innerRadius directly, regardless of the view's size.
            canvas.drawCircle(
                this.width / 2f, this.height / 2f, innerRadius, innerPaint
            )
        }
    }
}
