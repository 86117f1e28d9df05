/*
 * Configures WeekRank: its attributes are copied from home by WeekRankAttrBlock, then its events
 * are wired by WeekRankEventBlock.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRank

internal class WeekRankView(private val home: MockTradeHome): Function1<WeekRank, Unit> {
    override fun invoke(rank: WeekRank) {
        rank.attr(WeekRankAttrBlock(home))
        rank.event(WeekRankEventBlock(home))
    }

}
