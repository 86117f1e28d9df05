/*
 * Sets the title label from ctx.getViewAttr().title, rather than from a direct ctx property as the
 * subtitle does.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** 左标题：字号 16·medium·heavyGray。 */
internal class StakeTitleTextAttr(private val ctx: HKStakeView) : (TextAttr) -> Unit {
    override fun invoke(a: TextAttr) {
        a.text(ctx.getViewAttr().title)
        // The size goes through scaleLimitedGear5 and is followed by medium weight and the theme's
        // heavyGray color.
        a.fontSize(ctx.scaleLimitedGear5(16f))
        a.fontWeightMedium()
        a.color(ctx.theme.heavyGray)
    }
}
