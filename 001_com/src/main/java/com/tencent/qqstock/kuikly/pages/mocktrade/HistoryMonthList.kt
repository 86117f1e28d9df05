/*
 * Lays out the history month list by applying MonthListAttr, then repeating HistoryMonthLoopItem
 * for each month object that HistoryMonthListProvider supplies, all sharing one page context.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView

internal class HistoryMonthList(
    private val ctx: MockTradeHome,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(MonthListAttr(ctx))
        view.vforIndex(HistoryMonthListProvider(ctx), HistoryMonthLoopItem(ctx))
    }
}
