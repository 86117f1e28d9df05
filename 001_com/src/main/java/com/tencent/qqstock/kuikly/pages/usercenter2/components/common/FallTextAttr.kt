/*
 * Styles the fall label with text and colour from welfare, font size 10 and height 14, both scaled
 * by scaleForDensity. It mirrors RiseTextAttr so the two labels match.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 【作用】下跌文本样式配置
 * 【逻辑】从 UserCenterMyWelfareTipsActivityCzd 取下跌文本与颜色；fs/h 用 scaleForDensity 换算。
 */
internal class FallTextAttr(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        t.text(welfare.fallText)
        t.color(welfare.fallColor)
        t.fontSize(welfare.scaleForDensity(10f))
        t.height(welfare.scaleForDensity(14f))
    }
}
