/*
 * Lays out the row container: it is stretched to the parent's width, its children run
 * horizontally, and its height is 18, scaled through the parent view's scaleLimitedGear1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

/**
 * [DepthPerformanceRowAttr] — 水平排列行容器的样式配置。
 *
 * 控制 Row 容器在布局中的位置和尺寸。
 */
internal class DepthPerformanceRowAttr(private val view: ETFDepthPerformanceView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            // 拉伸至父容器宽度
            alignSelfStretch()
            // 水平排列（单行）
            flexDirectionRow()
            // 高度 18（按屏幕缩放）
            height(view.scaleLimitedGear1(18f))
        }
    }
}
