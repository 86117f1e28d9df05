/*
 * Fills an axis-aligned rectangle with a translucent tint of the primary skin color to form the
 * shaded part of the section. The whole rectangle counts as a drag hit area, and its left edge is
 * the anchor.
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
 * 阴影部分
 */
class SectionBgElem(
    sectionStatShape: SectionStatShape,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) : AbstractSectionStatElem(sectionStatShape) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The color is read once here, so a skin change only shows on elements built afterwards.
     */
    init {
        paint.style = Paint.Style.FILL
        paint.color = getBgColor()
    }

    override fun drawMe(canvas: Canvas) {
        canvas.drawRect(left, top, right, bottom, paint)
    }

    override fun containPointForDrag(x: Float, y: Float): Boolean {
        // Both ranges include their ends; if left exceeds right or top exceeds bottom, the range
        // is empty and no point hits.
        return x in left..right && y in top..bottom
    }

    override fun anchorX(): Float {
        return this.left
    }

    override fun toString(): String {
        return "SectionBgElem[left:$left, top:$top, right:$right, bottom:$bottom]"
    }

    companion object {
        fun getBgColor(): Int {
            // Passes the primary color and 0.1f to ShapeConfig.getColorWithAlpha.
            return ShapeConfig.getColorWithAlpha(SkinResourcesUtils.a(R.color.tp_color_primary), 0.1f)
        }

        private val borderStrokeWidth = JarEnv.dp2px(1f)
    }
}
