/*
 * Styles a horizontal row pushed down by a top margin of 8, scaled by scaleForDensity; it uses
 * welfare only for that scaling call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 【作用】顶部边距水平布局样式配置
 * 【逻辑】margin_top + flexDirectionRow：顶部边距 8（scaleForDensity 换算）。
 */
internal class TopMarginRowAttr(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.marginTop(welfare.scaleForDensity(8f))
        t.flexDirectionRow()
    }
}
