/*
 * Fills the week-rank section div: WeekRankWrapperAttr styles the wrapper, and one WeekRank child
 * configured by WeekRankInit is added.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.addWeekRank

/**
 * 周排行挂载点。
 */
internal class WeekRankSectionInit(
    private val home: MockTradeHome
) : Function1<DivView, Unit> {
    override fun invoke(weekRankSection: DivView) {
        weekRankSection.attr(WeekRankWrapperAttr(home))
        weekRankSection.addWeekRank(WeekRankInit(home))
    }
}
