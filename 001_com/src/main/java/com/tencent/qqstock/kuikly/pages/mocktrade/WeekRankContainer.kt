/*
 * Builds the weekly ranking section by sizing and orienting the div through WeekRankContainerAttr,
 * then adding a WeekRank component that WeekRankSetup configures.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.addWeekRank

internal class WeekRankContainer(
    private val ctx: MockTradeHome,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(WeekRankContainerAttr(ctx))
        view.addWeekRank(WeekRankSetup(ctx))
    }
}
