/*
 * Adds one history item view as the content of a conditional block, so it renders only while the
 * block's condition holds.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class HistoryItemVifBuilder(
    private val page: CSearchPage,
) : (ConditionView) -> Unit {
    override fun invoke(itemVif: ConditionView) {
        itemVif.View(HistoryItemBuilder(page))
    }
}
