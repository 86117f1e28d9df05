/*
 * Wires the WeekRank page-init event to WeekRankPageInit, which forwards it to the page's pageInit
 * method.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRankEvent

internal class WeekRankEventSetup(
    private val ctx: MockTradeHome,
) : (WeekRankEvent) -> Unit {

    override fun invoke(event: WeekRankEvent) {
        event.onPageInit = WeekRankPageInit(ctx)
    }
}
