/*
 * Configures a WeekRank component: WeekRankAttrInit sets its attributes and WeekRankEventInit its
 * events, both bound to the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRank

internal class WeekRankInit(
    private val home: MockTradeHome
) : Function1<WeekRank, Unit> {
    override fun invoke(weekRank: WeekRank) {
        weekRank.attr(WeekRankAttrInit(home))
        weekRank.event(WeekRankEventInit(home))
    }
}
