/*
 * Lays out a horizontal row whose width is welfare.innerWidth after scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 【作用】内部行布局样式配置
 * 【逻辑】width 用 scaleForDensity 动态计算；行方向 + 左右对齐。
 */
internal class InnerRowAttr(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.width(welfare.scaleForDensity(welfare.innerWidth))
        t.flexDirectionRow()
        // Space-between pushes the first child to the left edge and the last child to the right,
        // so the two labels sit at opposite ends.
        t.justifyContentSpaceBetween()
    }
}
