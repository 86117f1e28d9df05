/*
 * Places a rank-list header inside a conditional view and hands its setup to
 * ExtraContentHeaderBuilder for this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader

internal class ExtraContentHeaderCondition(
    private val page: QSStockDetailUSZSFundTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.QSRankListHeader(ExtraContentHeaderBuilder(page))
    }
}
