/*
 * Styles the rise label with riseText and riseColor from welfare, font size 10 and height 14
 * scaled by scaleForDensity. It matches FallTextAttr so the two row labels align.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 【作用】上涨文本样式配置
 * 【逻辑】从 UserCenterMyWelfareTipsActivityCzd 取上涨文本与颜色；fs/h 用 scaleForDensity 换算。
 */
internal class RiseTextAttr(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        t.text(welfare.riseText)
        t.color(welfare.riseColor)
        t.fontSize(welfare.scaleForDensity(10f))
        t.height(welfare.scaleForDensity(14f))
    }
}
