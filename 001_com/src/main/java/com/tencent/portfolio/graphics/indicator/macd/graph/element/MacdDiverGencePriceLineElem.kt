/*
 * Draws a straight line between two pixel points, with a small filled dot at each end, tinted by
 * divergence kind. The same class serves both the price-chart line and the indicator line. Colors
 * are recomputed on every draw from the current show mode and skin, so the paints set in init only
 * hold a starting value.
 */
package com.tencent.portfolio.graphics.indicator.macd.graph.element

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class MacdDiverGencePriceLineElem(
    private val x1: Float,
    private val y1: Float,
    private val x2: Float,
    private val y2: Float,
    private val isBottomDivergence: Boolean
) : AbstractMacdDivergenceElem() {
    val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = circleColor

        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = JarEnv.dp2px(1f)
        linePaint.color = circleColor
    }

    override fun drawMe(canvas: Canvas) {
        // Reading circleColor again here lets a show-mode or skin change take effect without
        // rebuilding the element.
        val circleColor = circleColor
        linePaint.color = circleColor
        circlePaint.color = circleColor

        // 先画连线
        canvas.drawLine(x1, y1, x2, y2, linePaint)

        // 再画两个点
        canvas.drawCircle(x1, y1, CIRCLE_RADIUS.toFloat(), circlePaint)
        canvas.drawCircle(x2, y2, CIRCLE_RADIUS.toFloat(), circlePaint)
    }

    private fun getBottomDivergenceColor(): Int {
        // Show mode 0 keeps bottom divergences in the bottom color; any other mode swaps the two
        // colors, and getTopDivergenceColor mirrors this.
        return if (BaseUtilsRunningStatus.getInstance().cachedShowMode == 0) {
            bottomDivergenceColor()
        } else {
            topDivergenceColor()
        }
    }

    private fun getTopDivergenceColor(): Int {
        return if (BaseUtilsRunningStatus.getInstance().cachedShowMode == 0) {
            topDivergenceColor()
        } else {
            bottomDivergenceColor()
        }
    }

    private val circleColor: Int
        get() {
            return if (isBottomDivergence) getBottomDivergenceColor() else getTopDivergenceColor()
        }

    companion object {
        private val CIRCLE_RADIUS = JarEnv.dip2pix(2f)
        fun bottomDivergenceColor(): Int {
            // Alpha 0xCC, which is 204 of 255, gives the skin color about 80% opacity.
            return GraphicHelper.getColorWithAlpha(SkinResourcesUtils.getColor(R.color.stockdetails_bottom_divergence_line_color), 0xCC)
        }

        fun topDivergenceColor(): Int {
            return GraphicHelper.getColorWithAlpha(SkinResourcesUtils.getColor(R.color.stockdetails_top_divergence_line_color), 0xCC)
        }
    }
}
