/*
 * Defines the shared contract for the pieces of a multi-day statistics drawing. Each element
 * paints itself on a Canvas, says whether a touch point grabs it for dragging, and reports an x
 * anchor. The companion holds a shared touch radius and a float tolerance.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.element

import android.graphics.Canvas
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.graphics.sectionstatistics.graph.SectionStatShape

/**
 * 多日统计图形元素。
 *
 * @param sectionStatShape  原型
 */
abstract class AbstractSectionStatElem(val sectionStatShape: SectionStatShape) {
    /**
     * 绘制自身
     */
    abstract fun drawMe(canvas: Canvas)

    /**
     * 手指（鼠标）是否落在元素自身的区域内（用于判决拖动）
     */
    abstract fun containPointForDrag(x: Float, y: Float): Boolean

    /**
     * 锚点
     */
    abstract fun anchorX(): Float

    companion object {
        /**
         * Converted from 12dp to pixels once, when the companion is first used.
         */
        private val TOUCH_HOT_REGION_RADIUS = JarEnv.dp2px(12f)

        /**
         * 获取触屏热区范围半径
         */
        fun getTouchHotRegionRadius(): Float {
            return TOUCH_HOT_REGION_RADIUS
        }

        /**
         * Tolerance for float comparisons: SectionBorderElem treats a line whose endpoint x values
         * differ by less than this as vertical.
         */
        const val EPS = 1e-6f
    }

}
