/*
 * Applies WeekRankRankListAttrInit to a RankList, tying the list's attributes to the owning
 * WeekRank.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class WeekRankRankListInit(private val ctx: WeekRank) : Function1<RankList, Unit> {
    override fun invoke(it: RankList) {
                it.attr(
                    WeekRankRankListAttrInit(ctx)
                )
            
    }
}
