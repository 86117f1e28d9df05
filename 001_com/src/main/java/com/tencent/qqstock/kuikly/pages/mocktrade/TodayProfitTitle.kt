/*
 * Configures the title text view by applying TodayProfitTitleAttr with the same home instance; it
 * sets no events.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * 今日盈亏标题文本。
 */
internal class TodayProfitTitle(
    private val home: MockTradeHome
) : Function1<TextView, Unit> {
    override fun invoke(todayProfitTitle: TextView) {
        todayProfitTitle.attr(TodayProfitTitleAttr(home))
    }
}
