/*
 * Configures a WeekRank component, taking its attributes from page state through WeekRankAttrSetup
 * and its page-init event from WeekRankEventSetup.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRank

internal class WeekRankSetup(
    private val ctx: MockTradeHome,
) : (WeekRank) -> Unit {

    override fun invoke(weekRank: WeekRank) {
        weekRank.attr(WeekRankAttrSetup(ctx))
        weekRank.event(WeekRankEventSetup(ctx))
    }
}
