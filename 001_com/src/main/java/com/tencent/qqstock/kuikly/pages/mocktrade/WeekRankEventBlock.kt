/*
 * Wires the week rank component's onPageInit callback to a WeekRankPageInit bound to home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRankEvent

internal class WeekRankEventBlock(private val home: MockTradeHome): Function1<WeekRankEvent, Unit> {
    override fun invoke(event: WeekRankEvent) {
        event.onPageInit = WeekRankPageInit(home)
    }

}
