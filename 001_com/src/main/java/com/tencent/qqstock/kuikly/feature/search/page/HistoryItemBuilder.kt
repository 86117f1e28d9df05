/*
 * Builds a history item view whose only setup is the height from HistoryItemAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class HistoryItemBuilder(
    private val page: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(itemView: DivView) {
        itemView.attr(HistoryItemAttr(page))
    }
}
