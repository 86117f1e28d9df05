/*
 * Fills the inner column: applies WeekRankColumnAttr, adds WeekRankItemVif only while
 * WeekRankUrankHasRank holds, then appends the rank list below it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class WeekRankDivInit(private val ctx: WeekRank) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
                it.attr(
                    WeekRankColumnAttr
                )
                it.vif(WeekRankUrankHasRank(ctx), WeekRankItemVif(ctx))
                it.addRankList(WeekRankRankListInit(ctx))
            
    }
}
