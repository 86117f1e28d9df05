/*
 * Shows a fixed Chinese hint that only users who visited this week and held positions get ranked,
 * at a 12 base size through scaleLimitedGear5, in the shared gray.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class WeekRankEligibilityHintText(private val weekRank: WeekRank) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("本周访问且有过持仓才可上榜")
        attr.fontSize(weekRank.scaleLimitedGear5(12f))
        attr.color(WeekRank.COLOR_GRAY)
    }
}
