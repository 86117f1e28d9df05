/*
 * Fills one rectangle as the background band of a divergence, using the up color for bottom
 * divergences and the down color for top ones.
 */
package com.tencent.portfolio.graphics.indicator.macd.graph.element

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper

class MacdDivergenceBgElem(
    private val left: Float,
    private val top: Float,
    private val right: Float,
    private val bottom: Float,
    private val isBottomDivergence: Boolean
) : AbstractMacdDivergenceElem() {
    val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        bgPaint.style = Paint.Style.FILL
        // The color is fixed at construction, unlike the line element, so a later color change
        // needs a new element.
        bgPaint.color = bgColor
    }

    override fun drawMe(canvas: Canvas) {
        // 画背景
        canvas.drawRect(left, top, right, bottom, bgPaint)
    }

    private fun getBottomDivergenceBgColor(): Int {
        // 255 * 0.1 truncates to alpha 25, about 10% opacity.
        return GraphicHelper.getColorWithAlpha(ColorFontStyle.getUpColor(), (255 * 0.1).toInt())
    }

    private fun getTopDivergenceBgColor(): Int {
        return GraphicHelper.getColorWithAlpha(ColorFontStyle.getDownColor(), (255 * 0.1).toInt())
    }

    private val bgColor: Int
        get() {
            return if (isBottomDivergence) getBottomDivergenceBgColor() else getTopDivergenceBgColor()
        }
}
