/*
 * Styles a fixed short Chinese label meaning no ranking yet, with a 4-unit right margin, a 10 base
 * font size and the shared gray.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class WeekRankNoRankText(private val weekRank: WeekRank) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("暂无排名")
        attr.marginRight(weekRank.scaleForDensity(4f))
        // The font size goes through scaleLimitedGear5 while the margin goes through
        // scaleForDensity, so text and spacing are scaled by different functions.
        attr.fontSize(weekRank.scaleLimitedGear5(10f))
        attr.color(WeekRank.COLOR_GRAY)
    }
}
