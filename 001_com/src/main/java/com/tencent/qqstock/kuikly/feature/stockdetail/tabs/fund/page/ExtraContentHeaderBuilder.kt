/*
 * Builds the header view by applying ExtraContentHeaderAttr for layout and ExtraContentHeaderEvent
 * for sort handling, with both bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderView

internal class ExtraContentHeaderBuilder(
    private val page: QSStockDetailUSZSFundTabPage,
) : (QSRankListHeaderView) -> Unit {
    override fun invoke(rankListHeader: QSRankListHeaderView) {
        rankListHeader.attr(ExtraContentHeaderAttr(page))
        rankListHeader.event(ExtraContentHeaderEvent(page))
    }
}
