/*
 * Draws the close button of the multi-day statistics card as a 16dp square. The square has a
 * rounded, translucent primary-colored background and an X made of two round-capped diagonals. The
 * top-left corner comes from the constructor and doubles as the anchor, and the full square is
 * reported as the drag hit area.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.element

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.sectionstatistics.graph.SectionStatShape
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

/**
 * 多日统计卡片关闭按钮（仅样式，事件另外计算）
 */
class SectionCloseBtnElem(
    sectionStatShape: SectionStatShape,
    val left: Float,
    val top: Float
) : AbstractSectionStatElem(sectionStatShape) {

    val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Paint colors are fetched once at construction, so they follow the skin only for buttons
     * built afterwards; round caps make the ends of the X rounded.
     */
    init {
        iconPaint.style = Paint.Style.STROKE
        iconPaint.color = getIconColor()
        iconPaint.strokeWidth = iconStrokeWidth
        iconPaint.strokeCap = Paint.Cap.ROUND

        bgPaint.style = Paint.Style.FILL
        bgPaint.color = getBgColor()
    }

    override fun drawMe(canvas: Canvas) {
        // The background is drawn first so the cross sits on top. Each diagonal is inset by
        // btnPadding on both axes, so with 16dp sides and 5dp padding each stroke spans 6dp
        // horizontally and vertically.
        canvas.drawRoundRect(left, top, left + btnBorderLength, top + btnBorderLength, bgRadius, bgRadius, bgPaint)
        // 绘制左上角—>右下角
        canvas.drawLine(
            left + btnPadding,
            top + btnPadding,
            left + btnBorderLength - btnPadding,
            top + btnBorderLength - btnPadding,
            iconPaint
        )
        // 绘制左下角—>右上角
        canvas.drawLine(
            left + btnPadding,
            top + btnBorderLength - btnPadding,
            left + btnBorderLength - btnPadding,
            top + btnPadding,
            iconPaint
        )
    }

    override fun containPointForDrag(x: Float, y: Float): Boolean {
        // The hit test covers the whole square, edges included, not just the drawn cross.
        return x in left..(left + btnBorderLength) && y in top..(top + btnBorderLength)
    }

    override fun anchorX(): Float {
        return this.left
    }

    override fun toString(): String {
        return "SectionCloseBtnElem[left:$left, top:$top, right:${left + btnBorderLength}, bottom:${top + btnBorderLength}]"
    }

    companion object {
        fun getIconColor(): Int {
            return SkinResourcesUtils.a(R.color.tp_color_primary)
        }

        fun getBgColor(): Int {
            // The background is the icon color passed with 0.2f to ShapeConfig.getColorWithAlpha.
            return ShapeConfig.getColorWithAlpha(getIconColor(), 0.2f)
        }

        /**
         * 按钮边长
         */
        private val btnBorderLength = JarEnv.dp2px(16f)

        /**
         * 按钮内边距
         */
        private var btnPadding = JarEnv.dp2px(5f)

        /**
         * 按钮线本身的宽度
         */
        private val iconStrokeWidth = JarEnv.dp2px(1.5f)

        /**
         * Corner radius of the rounded background square.
         */
        private val bgRadius = JarEnv.dp2px(2f)

        /**
         * 按钮边框线宽
         */
        private val borderStrokeWidth = JarEnv.dp2px(1f)
    }
}
