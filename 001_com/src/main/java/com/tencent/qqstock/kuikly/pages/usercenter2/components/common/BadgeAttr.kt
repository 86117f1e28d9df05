/*
 * Styles a rounded bar with a fixed ARGB background. Its width comes from welfare.contentWidth,
 * and its height and corner radius are both 10, all scaled by scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 【作用】圆角色块容器样式配置
 * 【逻辑】宽度 getContentWidth × 高度 10 + 背景色 0xFF22D5C6 + 圆角 10；scaleForDensity 应用密度缩放。
 */
internal class BadgeAttr(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.width(welfare.scaleForDensity(welfare.contentWidth))
        t.height(welfare.scaleForDensity(10f))
        t.backgroundColor(Color(0xFF22D5C6))
        // The radius equals the height, so both ends of the bar are fully rounded.
        t.borderRadius(welfare.scaleForDensity(10f))
    }
}
