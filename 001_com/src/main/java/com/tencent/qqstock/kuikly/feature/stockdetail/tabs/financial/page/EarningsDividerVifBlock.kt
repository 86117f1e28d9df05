/*
 * Puts one divider view inside a conditional branch, which EarningsRowBlock hands to vif so the
 * divider shows only when its condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class EarningsDividerVifBlock(
    private val page: QSStockDetailUSEarningsDisclosureListPage
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.View(EarningsDividerView(page))
    }
}
