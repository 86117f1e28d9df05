/*
 * Fills a condition branch with the history month list view and passes the page context down, so
 * the list content reads page state.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class HistoryMonthListBlock(
    private val ctx: MockTradeHome,
) : (ConditionView) -> Unit {

    override fun invoke(view: ConditionView) {
        view.View(HistoryMonthList(ctx))
    }
}
