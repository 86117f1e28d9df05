/*
 * Sets the subtitle label from ctx.subtitleText as it stands when this attr block runs, with a
 * scaleLimitedGear5-scaled size and the theme's midGray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

// 副标题文字,14·midGray。
internal class StakeSubtitleTextAttr(private val ctx: HKStakeView) : (TextAttr) -> Unit {
    override fun invoke(a: TextAttr) {
        a.text(ctx.subtitleText)
        a.fontSize(ctx.scaleLimitedGear5(14f))
        a.color(ctx.theme.midGray)
    }
}
