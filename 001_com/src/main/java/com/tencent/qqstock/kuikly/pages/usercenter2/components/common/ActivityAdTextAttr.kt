/*
 * Styles the single-line activity ad text. Its content comes from guessButtonText, its colour from
 * the activityad object, and its sizes from welfare fields passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.toColor

/**
 * 【作用】活动广告信息文本组件的样式配置
 * 【逻辑】从 activityad 的 color 字段取颜色；调 UserCenterMyWelfareTipsActivityCzd.getGuessButtonText 取文本；
 *      fs/lh/mt 调 scaleForDensity 换算。
 */
internal class ActivityAdTextAttr(
    private val welfare: UserCenterMyWelfareTipsActivityCzd
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        val activityad = welfare.attr.activityad
        t.text(welfare.guessButtonText)
        // When activityad has no color key, the default "#FFFFFF" is passed to toColor.
        t.color(toColor(activityad.optString("color", "#FFFFFF")))
        // Font size is read from welfare.topMargin, so changing that field also changes this text
        // size.
        t.fontSize(welfare.scaleForDensity(welfare.topMargin))
        t.lineHeight(welfare.scaleForDensity(welfare.gapMedium))
        t.marginTop(welfare.scaleForDensity(welfare.zeroOffset))
        t.textAlignLeft()
        t.lines(1)
    }
}
