/*
 * Shows the history tab only while the swiper is shown and at least one month exists.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class HistoryTabShowCondition(
    private val home: MockTradeHome,
) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return home.isSwiperShow && home.historyMonthLength > 0
    }
}
