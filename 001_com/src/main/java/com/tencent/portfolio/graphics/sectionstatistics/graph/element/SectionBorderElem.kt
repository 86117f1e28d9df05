/*
 * Draws one dashed 1dp line between two points as a border of the shaded part, in the primary skin
 * color. Only a vertical line can be grabbed. Its hit area is a band one touch radius wide on each
 * side of its x, spanning its y extent. The source point's x is the anchor.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.element

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.sectionstatistics.graph.SectionStatShape
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 阴影部分边界线
 */
class SectionBorderElem(
    sectionStatShape: SectionStatShape,
    val srcPoint: Point,
    val destPoint: Point
) : AbstractSectionStatElem(sectionStatShape) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderStrokeWidth
        paint.color = getBorderColor()
        // Dashes are 6px drawn and 6px gap, repeating, with no phase offset.
        paint.pathEffect = DashPathEffect(floatArrayOf(6f, 6f, 6f, 6f), 0f)
    }

    override fun drawMe(canvas: Canvas) {
        canvas.drawLine(srcPoint.x, srcPoint.y, destPoint.x, destPoint.y, paint)
    }

    override fun containPointForDrag(x: Float, y: Float): Boolean {
        // Despite their names, left and right hold the smaller and larger y of the two endpoints.
        val left = min(srcPoint.y, destPoint.y)
        val right = max(srcPoint.y, destPoint.y)
        val verticalLineWidth = abs(srcPoint.x - destPoint.x)
        // With a 12px radius and a vertical line at x = 100 from y 20 to 80, the x band is
        // 88..112. A touch at (110, 50) hits, while (113, 50) or (100, 90) misses. Any line whose
        // x values differ by EPS or more returns false.
        return if (verticalLineWidth < AbstractSectionStatElem.EPS) {
            // 垂直了
            x in
                    (srcPoint.x - getTouchHotRegionRadius())..(srcPoint.x + getTouchHotRegionRadius()) &&
                    y in left..right
        } else {
            // 有斜率
            false
        }
    }

    override fun anchorX(): Float {
        return this.srcPoint.x
    }

    override fun toString(): String {
        return "SectionBorderElem[src:$srcPoint, dest:$destPoint]"
    }

    companion object {
        fun getBorderColor(): Int {
            return SkinResourcesUtils.a(R.color.tp_color_primary)
        }

        private val borderStrokeWidth = JarEnv.dp2px(1f)
    }
}
