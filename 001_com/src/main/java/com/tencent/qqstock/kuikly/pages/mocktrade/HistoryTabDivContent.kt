/*
 * Fills the history tab's inner div: it applies the container attributes, adds the empty tip and
 * the month list only while their conditions hold, and always appends the week rank container
 * last.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class HistoryTabDivContent(
    private val home: MockTradeHome
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HistoryTabContainerAttr(home))
        view.vif(HistoryEmptyCondition(home), EmptyTipsBlock(home))
        view.vif(HistoryTabShowCondition(home), HistoryMonthListBlock(home))
        view.View(WeekRankContainer(home))
    }
}
