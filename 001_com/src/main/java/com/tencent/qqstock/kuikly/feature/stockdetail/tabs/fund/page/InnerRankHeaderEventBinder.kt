/*
 * Routes the header's sort-type changes to InnerSortChangedHandler, which passes the tag and sort
 * type to page.onInnerSortChanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderEvent

internal class InnerRankHeaderEventBinder(private val page: BaseFundTabPage) :
    (QSRankListHeaderEvent) -> Unit {
    override fun invoke(it: QSRankListHeaderEvent) {
        it.onSortTypeChanged(InnerSortChangedHandler(page))
    }
}
