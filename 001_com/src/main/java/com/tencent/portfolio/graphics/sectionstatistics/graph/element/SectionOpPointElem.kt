/*
 * Marks a highlighted operation point at a fixed (x, y) as two concentric filled circles: a wide
 * ring in the primary color at 10% alpha under a small solid primary-color dot. The paints get
 * their colors once, at construction. The element can also be hit-tested for dragging.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.element

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.sectionstatistics.graph.SectionStatShape
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import kotlin.math.pow

// 高亮状态下的操作点
class SectionOpPointElem
constructor(sectionStatShape: SectionStatShape, val x: Float, val y: Float) : AbstractSectionStatElem(sectionStatShape) {

    // Both paints are filled with no stroke; their colors are set in init and never changed
    // afterwards.
    val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    companion object {
        private val innerRadius = ShapeConfig.HIGHLIGHTED_OP_INNER_RADIUS
        private val outerRadius = ShapeConfig.HIGHLIGHTED_OP_OUTER_RADIUS
        private val borderStrokeWidth = JarEnv.dp2px(1.0F)

        fun getInnerRadius(): Float {
            return innerRadius
        }

        fun getPrimaryColor(): Int {
            return SkinResourcesUtils.getColor(R.color.tp_color_primary)
        }

        // Same primary color with its alpha scaled to 0.1, so the outer disc reads as a soft halo.
        fun getPrimaryFadedColor(): Int {
            return ShapeConfig.getColorWithAlpha(getPrimaryColor(), 0.1F)
        }
    }

    init {
        innerPaint.style = Paint.Style.FILL
        innerPaint.color = getPrimaryColor()

        outerPaint.style = Paint.Style.FILL
        outerPaint.color = getPrimaryFadedColor()
    }

    // The outer circle is drawn first so the inner dot stays visible on top of it.
    override fun drawMe(canvas: Canvas) {
        canvas.drawCircle(x, y, outerRadius, outerPaint)
        canvas.drawCircle(x, y, innerRadius, innerPaint)
    }

    // 检测是否命中自己
    override fun containPointForDrag(x: Float, y: Float): Boolean {
        // Euclidean distance from the touch to the centre; any touch inside the outer circle, edge
        // included, counts as a hit.
        val distance = kotlin.math.sqrt((x - this.x).toDouble().pow(2) + (y - this.y).toDouble().pow(2).toFloat())
        return distance <= outerRadius
    }

    // The element is anchored at its own centre x.
    override fun anchorX(): Float {
        return x
    }

    override fun toString(): String {
        return "SectionOpPointElem[$x, $y]"
    }
}
