/*
 * Fills the search history block with a divider, a header, one cell for each history stock and a
 * trailing item, added in that order so they render top to bottom.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View

internal class SearchHistoryBlockBuilder(
    private val page: CSearchPage,
) : (ConditionView) -> Unit {
    override fun invoke(historyVif: ConditionView) {
        historyVif.View(CSearchPageDivider(page))
        historyVif.View(HistoryHeaderBuilder(page))
        // The lambda reads page.historyStockList again on each evaluation instead of holding a
        // snapshot.
        historyVif.vforIndex(
            { page.historyStockList },
            HistoryStockLoopBuilder(page),
        )
        // The trailing item appears only while the history list is non-empty.
        historyVif.vif(
            HasHistoryStockCondition(page), HistoryItemVifBuilder(page)
        )
    }
}
