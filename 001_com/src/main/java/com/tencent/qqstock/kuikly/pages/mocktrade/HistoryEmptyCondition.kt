/*
 * Reports the history as empty when the swiper is hidden or no history months are loaded.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class HistoryEmptyCondition(
    private val ctx: MockTradeHome,
) : () -> Boolean {

    override fun invoke(): Boolean = !ctx.isSwiperShow || ctx.historyMonthLength == 0
}
