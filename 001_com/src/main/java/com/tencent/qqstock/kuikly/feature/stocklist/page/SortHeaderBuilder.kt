/*
 * Builds the sort header view from shared stateless column attributes and a page-bound event
 * builder, so the user's sort choice reaches the page.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.qqstock.kuikly.widget.list.QSStaticListSortHeaderView

internal class SortHeaderBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (QSStaticListSortHeaderView) -> Unit {

    override fun invoke(sortHeaderView: QSStaticListSortHeaderView) {
        sortHeaderView.attr(SortHeaderAttrBuilder)
        sortHeaderView.event(SortHeaderEventBuilder(page))
    }

}
