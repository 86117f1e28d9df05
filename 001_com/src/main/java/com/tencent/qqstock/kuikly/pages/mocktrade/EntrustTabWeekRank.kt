/*
 * Styles the week rank wrapper from home's state, then gives addWeekRank a WeekRankView bound to
 * the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.addWeekRank

internal class EntrustTabWeekRank(
    private val home: MockTradeHome,
) : ((DivView) -> Unit) {
    override fun invoke(weekRank: DivView) {
        weekRank.attr(WeekRankWrapperAttr(home))
        weekRank.addWeekRank(WeekRankView(home))
    }
}
